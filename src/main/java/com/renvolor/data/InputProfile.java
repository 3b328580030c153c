/*
 * Holds a profile of input sources together with parallel label and value lists, plus a per-label
 * bitmask recording which sources each label applies to. Profiles are built either directly from
 * objects or from '='-separated strings. In the string form, source ids are resolved against the
 * items of the local store reached through ServiceProvider, and the get...String methods write the
 * same '='-separated forms back out. Source slots stay null when an id has no match, so lookups
 * skip nulls and isComplete reports whether every slot was resolved. Changing a flag notifies the
 * local store through markScheduleSynced.
 */
package com.renvolor.data;

import com.renvolor.app.ServiceProvider;
import java.io.Serializable;
import java.util.List;

public class InputProfile implements Serializable {
    private Long id;
    private String name;
    private String key;
    private String code;
    /**
     * Number of source slots; every source loop here is bounded by this rather than by
     * sources.length.
     */
    private int count;
    private InputSource[] sources;
    /**
     * One bitmask per label: bit i set in flags[l] means source slot i is flagged for label l.
     */
    private int[] flags;
    private String[] labels;
    private String[] values;
    /**
     * Number of entries in labels, values and flags that the loops here walk over.
     */
    private int labelCount;
    private String note;
    private int offset;
    private int limit;

    public InputProfile() {
        this.id = (long) -1;
        this.name = null;
        this.key = null;
        this.code = null;
        this.count = 0;
        this.sources = null;
        this.flags = null;
        this.labelCount = 0;
        this.note = "";
        this.offset = 0;
        this.limit = 0;
    }

    public InputProfile(String name, String key, String code, InputSource[] sources, int[] flags, String labelsString, String valuesString) {
        this.id = (long) -1;
        this.note = "";
        this.name = name;
        this.key = key;
        this.code = code;
        // Labels and values are parallel '='-separated lists, and labelCount follows the label
        // list only.
        this.labels = labelsString.split("=");
        this.values = valuesString.split("=");
        this.labelCount = labels.length;
        this.count = sources.length;
        this.sources = sources;
        this.flags = flags;
    }

    public InputProfile(String key, String code, String sourceIdsString, String flagsString, String labelsString, String valuesString) {
        this.id = (long) -1;
        this.note = "";
        this.key = key;
        this.code = code;
        this.labels = labelsString.split("=");
        this.values = valuesString.split("=");
        this.labelCount = labels.length;
        // Splitting an empty string yields one empty element, so an empty label list is treated as
        // zero labels.
        if (labels[0].equals("")) {
            this.labelCount = 0;
        }
        // Masks start at zero and are filled from flagsString below, one entry per label.
        this.flags = new int[labelCount];

        List<InputSource> allSources = ServiceProvider.getInstance().getLocalStore().getItems();
        String[] sourceIds = sourceIdsString.split("=");
        String[] sourceFlagsString = flagsString.split("=");
        this.count = sourceIds.length;
        // The same empty-string check applies to ids: an empty id list gives zero slots.
        if (sourceIds[0].equals("")) {
            this.count = 0;
        }
        this.sources = new InputSource[count];

        // Each id is matched by a full scan of the store's items. The scan has no break, so if ids
        // repeat the last match wins, and an id with no match leaves its slot null.
        for (int i = 0; i < count; i++) {
            sources[i] = null;
            long sourceId = Integer.parseInt(sourceIds[i]);
            for (int j = 0; j < allSources.size(); j++) {
                InputSource source = allSources.get(j);
                if (source.getId() == sourceId) {
                    sources[i] = source;
                }
            }
        }
        // One mask is read per label, so flagsString must hold at least labelCount integers or
        // parsing throws.
        for (int i = 0; i < labelCount; i++) {
            flags[i] = Integer.parseInt(sourceFlagsString[i]);
        }
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns null rather than throwing when there are no sources or when index is at or past
     * count.
     */
    public InputSource getSource(int index)
    {
        InputSource input = null;

        if (sources != null && index < count) {
            input = sources[index];
        }

        return input;
    }
    public void setSource(int index, InputSource input)
    {
        // Writes at or beyond the slot count are silently ignored.
        if (index < count) {
            sources[index] = input;
        }
    }
    /**
     * Returns the first non-null source of type "CABLE" in slot order, or null if there is none.
     */
    public InputSource getCableSource()
    {
        InputSource result = null;

        for (int i = 0; i < count; i++) {
            if (sources[i] != null && sources[i].getType().equals("CABLE")) {
                result = sources[i];
                break;
            }
        }

        return result;
    }
    /**
     * Same slot-order search as getCableSource, but for type "TV".
     */
    public InputSource getTvSource()
    {
        InputSource result = null;

        for (int i = 0; i < count; i++) {
            if (sources[i] != null && sources[i].getType().equals("TV")) {
                result = sources[i];
                break;
            }
        }

        return result;
    }
    public String getValue(int index) { return values[index]; }
    public void setValue(int index, String value) { values[index] = value; }
    public String getLabel(int index) { return labels[index]; }
    /**
     * Finds the first label equal to INPUT or SOURCE, ignoring case, and returns -1 when there is
     * none.
     */
    public int indexOfInput() {
        int index = -1;

        for (int i = 0; i < labelCount; i++) {
            if (labels[i].equalsIgnoreCase("INPUT") ||
                labels[i].equalsIgnoreCase("SOURCE")) {
                index = i;
                break;
            }
        }

        return index;
    }
    /**
     * Example: flags[1] = 5 (binary 101) makes isFlag(0,1) and isFlag(2,1) true and isFlag(1,1)
     * false. Indexes at or beyond count or labelCount give false.
     */
    public boolean isFlag(int sourceIndex, int labelIndex) {
        boolean result = true;

        if (sourceIndex >= count || labelIndex >= labelCount) {
            result = false;
        } else {
            if ((flags[labelIndex] & (1 << sourceIndex)) == 0) {
                result = false;
            }
        }

        return result;
    }
    public void setFlag(int sourceIndex, int labelIndex, boolean flag) {
        if (sourceIndex < count && labelIndex < labelCount) {
            if (flag) {
                flags[labelIndex] |= (1 << sourceIndex);
            } else {
                flags[labelIndex] &= ~(1 << sourceIndex);
            }

            // The store is notified only when both indexes are in range, and only after the mask
            // has been updated.
            ServiceProvider.getInstance().getLocalStore().markScheduleSynced(this);
        }
    }

    public boolean hasSource(long sourceId) {
        boolean result = false;

        for (int i = 0; i < count; i++) {
            if (sources[i] != null) {
                if (sources[i].getId() == sourceId) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
    /**
     * Returns the slot position of the first source with this id, skipping unresolved slots, or -1
     * when the id is absent.
     */
    public int indexOfSource(long sourceId) {
        int index = -1;

        for (int i = 0; i < count; i++) {
            if (sources[i] != null) {
                if (sources[i].getId() == sourceId) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public int getLabelCount() { return labelCount; }

    /**
     * Writes ids in slot order joined by '=', with -1 for an unresolved slot; for example, slots
     * [7, null, 9] give "7=-1=9". This is the form the string constructor splits.
     */
    public String getSourceIdsString() {
        String sourceString = new String();

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                if (sources[0] != null) {
                    sourceString += sources[0].getId();
                } else {
                    sourceString += "-1";
                }
            } else {
                if (sources[i] != null) {
                    sourceString += ("=" + sources[i].getId());
                } else {
                    sourceString += "=-1";
                }
            }
        }

        return sourceString;
    }
    /**
     * Joins the first labelCount masks with '='; with zero labels the result is empty.
     */
    public String getFlagsString() {
        String flagsString = new String();

        for (int i = 0; i < labelCount; i++) {
            if (i == 0) {
                flagsString += flags[0];
            } else {
                flagsString += ("=" + flags[i]);
            }
        }

        return flagsString;
    }
    public String getLabelsString() {
        String labelsString = new String();

        for (int i = 0; i < labelCount; i++) {
            if (i == 0) {
                labelsString += labels[0];
            } else {
                labelsString += ("=" + labels[i]);
            }
        }

        return labelsString;
    }
    /**
     * Only the first labelCount values are written, even if the value list was parsed longer.
     */
    public String getValuesString() {
        String valuesString = new String();

        for (int i = 0; i < labelCount; i++) {
            if (i == 0) {
                valuesString += values[0];
            } else {
                valuesString += ("=" + values[i]);
            }
        }

        return valuesString;
    }
    public String getNote() { return this.note; }
    public void setNote(String note) { this.note = note; }

    public int getOffset() { return this.offset; }
    public void setOffset(int offset) { this.offset = offset; }
    public int getLimit() { return this.limit; }
    public void setLimit(int limit) { this.limit = limit; }
    /**
     * True when every slot below count holds a resolved source; a profile with no slots counts as
     * complete.
     */
    public boolean isComplete() {
        boolean complete = true;

        for (int i = 0; i < count; i++) {
            if (sources[i] == null) {
                complete = false;
                break;
            }
        }

        return complete;
    }
}
