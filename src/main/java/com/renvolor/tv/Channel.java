/*
 * Holds one TV channel's name, number and program entries, and answers time queries over those
 * entries. loadPrograms replaces the entries with lines from the API and sets each entry's end to
 * the next entry's start. getProgramsAfter, findProgramAt and getLastEndTime then scan the list in
 * insertion order, so they reflect whatever was last loaded or added.
 */
package com.renvolor.tv;

import com.renvolor.data.api.ApiClient;
import com.renvolor.listener.Callback;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Channel implements Serializable{
	private String name;
	private Integer number;

	private List<ProgramEntry> programs = new LinkedList<ProgramEntry>();
	/**
	 * Raw lines from the last loadPrograms call, each expected as title@date time.
	 */
	private List<String> rawEntries;

	public Channel() {

	}

	public String getName() {
		return name;
	}

	public void addProgram(ProgramEntry programEntry) {
		programs.add(programEntry);
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNumber() {
		return this.number;
	}

	/**
	 * Keeps each program whose end is strictly later than the date, so the program now airing is
	 * included.
	 */
	public List<ProgramEntry> getProgramsAfter(Date date) {
		List<ProgramEntry> result = new LinkedList<ProgramEntry>();
		long time = date.getTime();
		Iterator<ProgramEntry> programIterator = programs.iterator();
		ProgramEntry program;
		while (programIterator.hasNext()) {
			program = programIterator.next();
			if (program.getEndMillis() > time) {
				result.add(program);
			}
		}
		return result;
	}



	public Long getLastEndTime() {
		Iterator<ProgramEntry> programIterator = programs.iterator();
		ProgramEntry program;
		// Starts at 0, so a channel with no programs returns 0.
		Long max=0L;
		while (programIterator.hasNext()) {
			program = programIterator.next();
			max=program.getEndMillis()>max?program.getEndMillis():max;
		}
		return max;
	}

	public void loadPrograms() {
		ApiClient apiClient = new ApiClient();
		rawEntries = apiClient.getChannelPrograms(getBaseName(), (Callback) null);
		ProgramEntry lastEntry = null;
		// Lines are read as title@year-month-day hour:minute, and malformed lines are skipped. The
		// data carries no end times, so each entry ends where the next one begins.
		programs.clear();
		String[] components;
		for (int i = 0; i < rawEntries.size(); ++i) {
			components = rawEntries.get(i).split("@");
			if (components.length != 2) {
				continue;
			}
			String programName = components[0];
			String startTimes[] = components[1].split(" ");
			if (startTimes.length != 2) {
				continue;
			}
			String date[] = startTimes[0].split("-");
			String time[] = startTimes[1].split(":");
			if (date.length != 3 || time.length != 2) {
				continue;
			}
			try {
				int year = Integer.parseInt(date[0]);
				int month = Integer.parseInt(date[1]);
				int day = Integer.parseInt(date[2]);
				int hour = Integer.parseInt(time[0]);
				int minute = Integer.parseInt(time[1]);

				ProgramEntry p = new ProgramEntry(programName, year, month, day, hour, minute, 0);
				// Until a later entry arrives, the end equals the start. The final entry therefore
				// keeps zero length, and neither getProgramsAfter nor findProgramAt returns it.
				p.setEndTime(year,month,day,hour,minute,0);
				// the previous program ends when this one starts
				if (lastEntry != null) {
					lastEntry.setEndTime(year, month, day, hour, minute, 0);
				}
				try {
					addProgram(p);
				} catch (Exception e) {

				}
				lastEntry = p;
			} catch (Exception e) {
				continue;
			}
		}
	}

	public String getBaseName() {
		String name = this.name;
		// Removes a fixed substring from the name, so both forms of a channel's name query the
		// same program and logo data.
		if (this.name.contains("高清")) {
			name = name.replace("高清", "");
		}
		return name;
	}

	public int getProgramCount() {
		return programs.size();
	}

	public ProgramEntry findProgramAt(Date date) {
		long time = date.getTime();
		ProgramEntry program = null;
		Iterator<ProgramEntry> programIterator = programs.iterator();
		while (programIterator.hasNext()) {
			program = programIterator.next();
			// The match is half-open: a program running 19:00–19:30 covers 19:00 but not 19:30, so
			// back-to-back entries never both match.
			if (program.getStartMillis() <= time && program.getEndMillis()>time)
				return program;
		}
		return null;
	}
	
	public ProgramEntry getCurrentProgram(){
		return findProgramAt(Calendar.getInstance().getTime());
	}
	
	public List<ProgramEntry> getUpcomingPrograms(){
		return getProgramsAfter(Calendar.getInstance().getTime());
	}
}
