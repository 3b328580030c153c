/*
 * Keeps locally stored devices (InputSource) and activities (InputProfile) in step with a remote
 * copy reached through ApiClient. It also fronts UserDataDbHelper for accounts, reminders, alarms
 * and scene names. Each record carries a pending-sync state, order for items and offset for
 * activities: 1 new, 2 changed, -1 deleted, 0 in sync. The add, mark and delete methods set that
 * state, write it to the database, and push it at once when a user is logged in; syncAll later
 * reconciles whatever is still pending. Device and profile lists are cached in static
 * RemoteRegistry fields, which getItems and getSchedules fill lazily.
 */
package com.renvolor.data;

import android.content.Context;

import com.renvolor.RemoteRegistry;
import com.renvolor.deskclock.DeviceInfo;
import com.renvolor.user.UserManager;
import com.renvolor.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceManager {
    private Context context = null;

    /**
     * The one ApiClient used for every remote save, update, delete and lookup. Its boolean results
     * decide whether a local state is reset to 0 or a row is removed.
     */
    private com.renvolor.data.api.ApiClient history = new com.renvolor.data.api.ApiClient();

    /**
     * Static, so every DeviceManager shares one preference file holding the last used device
     * index, the volume and the check-in flag.
     */
    private static PreferenceStore userDataStore = new PreferenceStore("local_userdata");

    public DeviceManager(Context context) {
        this.context = context;
    }

    /**
     * Acts only when logged in. A successful save (state 1) or update (state 2) resets the state
     * to 0 and writes it back, and a successful delete (state -1) removes the local row. A failed
     * call, a logged-out user or state 0 changes nothing, so the pending state stays in the
     * database for syncItems.
     */
    private void applyItemStatus(UserDataDbHelper dbHelper, InputSource item) {
        if (UserManager.isLoggedIn()) {
            switch (item.getOrder()) {
                case 1: {
                    if (history.saveDevice(item) != false) {
                        item.setOrder(0);
                        dbHelper.updateDevice(item);
                    }
                    break;
                }
                case 2: {
                    if (history.updateDevice(item) != false) {
                        item.setOrder(0);
                        dbHelper.updateDevice(item);
                    }
                    break;
                }
                case -1: {
                    if(history.deleteDevice(item) != false) {
                        dbHelper.deleteDevice(item);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same state handling as applyItemStatus, applied to an activity's offset through the activity
     * API calls.
     */
    private void applyScheduleStatus(UserDataDbHelper dbHelper, InputProfile schedule) {
        if (UserManager.isLoggedIn()) {
            switch (schedule.getOffset()) {
                case 1: {
                    if(history.saveActivity(schedule) != false) {
                        schedule.setOffset(0);
                        dbHelper.updateActivity(schedule);
                    }
                    break;
                }
                case 2: {
                    if(history.updateActivity(schedule) != false) {
                        schedule.setOffset(0);
                        dbHelper.updateActivity(schedule);
                    }
                    break;
                }
                case -1: {
                    if (history.deleteActivity(schedule) != false) {
                        dbHelper.deleteActivity(schedule);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Identity used to match local and remote items. Items that share key, type, name and code
     * collide, and the later one wins in the maps. Example: key "k", type "TV", name "Living" and
     * code "7" give "k/TV/Living/7".
     */
    private String itemKey(InputSource item) {
        return item.getKey() + "/" + item.getType() + "/" + item.getName() + "/" + item.getCode();
    }

    /**
     * Activities are matched only on name and key, joined as "name/key".
     */
    private String scheduleKey(InputProfile schedule) {
        return schedule.getName() + "/" + schedule.getKey();
    }

    /**
     * Reads straight from the database with the flag true and never touches the registry cache,
     * unlike getItems, which passes false.
     */
    private List<InputSource> loadItems() {
        UserDataDbHelper db = new UserDataDbHelper(context);
        return db.getDevices(true);
    }

    private List<InputProfile> loadSchedules() {
        UserDataDbHelper db = new UserDataDbHelper(context);
        return db.getActivities(true);
    }

    /**
     * Reconciles local rows against the server's device headers. An unmatched local item is
     * uploaded if it is pending new or changed, and otherwise dropped locally. A matched item
     * marked -1 is deleted remotely. Otherwise the higher rank wins: a higher local rank is
     * pushed, and a lower one is overwritten from the full remote record. Remote items never
     * matched are then imported.
     */
    private void syncItems() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        List<InputSource> localItems = loadItems();
        Map<String, InputSource> localItemsMap = new HashMap<String, InputSource>();
        for (InputSource item : localItems) {
            localItemsMap.put(itemKey(item), item);
        }
        List<InputSource> globalItems = history.getDeviceHeaders();
        List<InputSource> globalItemsList = new ArrayList<InputSource>();
        for (InputSource item : globalItems) {
            globalItemsList.add(item);
        }
        Map<String, InputSource> globalItemsMap = new HashMap<String, InputSource>();
        for (InputSource item : globalItemsList) {
            globalItemsMap.put(itemKey(item), item);
        }
        // Keys of remote items that a local item matched, so the second loop skips them.
        Set<String> scannedItems = new HashSet<String>();

        for (InputSource item : localItems) {

            String key = itemKey(item);
            InputSource remoteItem = globalItemsMap.get(key);
            // No remote copy exists. State 0 means the server no longer has the item, and state -1
            // needs no server call, so both only remove the local row and the cached entry.
            if (remoteItem == null) {

                if (item.getOrder() == -1) {
                    dbHelper.deleteDevice(item);
                    if(RemoteRegistry.devices != null){
                        RemoteRegistry.removeDevice(item.getId());
                    }
                } else if (item.getOrder() == 0) {
                    dbHelper.deleteDevice(item);
                    if(RemoteRegistry.devices != null){
                        RemoteRegistry.removeDevice(item.getId());
                    }
                } else {
                    // State 1 or 2 with no remote copy: the item is saved as new, and only a
                    // successful save marks it in sync.
                    if(history.saveDevice(item) != false) {
                        item.setOrder(0);
                        dbHelper.updateDevice(item);
                    }
                }
            } else {
                scannedItems.add(key);
                if (item.getOrder() == -1) {
                    if(history.deleteDevice(item) != false) {
                        dbHelper.deleteDevice(item);
                    }
                } else if (item.getRank() > remoteItem.getRank()) {
                    // The local row is not rewritten after this push, so its stored state stays
                    // unchanged.
                    history.updateDevice(item);
                } else if (item.getRank() < remoteItem.getRank()) {
                    // Fetches the full remote record and copies its display name, settings and
                    // rank onto the local object, which keeps its local id for updateDevice.
                    InputSource newRemoteItem = history.findDeviceHeader(item.getKey(), item.getType(), item.getName(), item.getCode());
                    if (newRemoteItem != null) {
                        item.setCustomName(newRemoteItem.getDisplayName());
                        item.parseSettings(newRemoteItem.toSettingsString());
                        item.setRank(newRemoteItem.getRank());
                        dbHelper.updateDevice(item);
                    }
                }
            }
        }

        // Second pass: any remote item not matched above is missing locally, so it is fetched,
        // inserted and given an account.
        for (InputSource item : globalItemsList) {

            String key = itemKey(item);
            boolean result = scannedItems.contains(key);
            if (result == false) {
                InputSource newRemoteItem = history.findDeviceHeader(item.getKey(), item.getType(), item.getName(), item.getCode());
                if (newRemoteItem != null) {
                    dbHelper.insertDevice(newRemoteItem);
                    ensureAccount(newRemoteItem.getKey());
                    // The cache is updated only if it is already loaded; if not, the next getItems
                    // reads the new row from the database.
                    if(RemoteRegistry.devices != null){
                        RemoteRegistry.addDevice(newRemoteItem);
                    }
                }
            }
        }
    }

    /**
     * Mirrors syncItems for activities, matched by scheduleKey, with offset as the state and limit
     * compared as the version. When the local limit is lower, only code, note and limit are copied
     * from the server. The getItems call at the start also loads the device cache if it is empty.
     */
    private void syncSchedules() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        List<InputSource> items = getItems();
        List<InputProfile> localSchedules = loadSchedules();
        Map<String, InputProfile> localScheduleMap = new HashMap<String, InputProfile>();
        for (InputProfile schedule : localSchedules) {
            localScheduleMap.put(scheduleKey(schedule), schedule);
        }
        List<InputProfile> globalSchedules = history.getActivityHeaders();
        List<InputProfile> globalSchedulesList = new ArrayList<InputProfile>();
        for (InputProfile itemType : globalSchedules) {
            globalSchedulesList.add(itemType);
        }
        Map<String, InputProfile> globalScheduleMap = new HashMap<String, InputProfile>();
        for (InputProfile schedule : globalSchedulesList) {
            globalScheduleMap.put(scheduleKey(schedule), schedule);
        }
        Set<String> scannedSchedules = new HashSet<String>();
        for (InputProfile schedule : localSchedules) {

            String key = scheduleKey(schedule);
            InputProfile remoteSchedule = globalScheduleMap.get(key);
            if (remoteSchedule == null) {

                if (schedule.getOffset() == -1) {
                    dbHelper.deleteActivity(schedule);
                    if(RemoteRegistry.remoteProfiles != null){
                        RemoteRegistry.removeRemoteProfile(schedule.getId());
                    }
                } else if (schedule.getOffset() == 0) {
                    dbHelper.deleteActivity(schedule);
                    if(RemoteRegistry.remoteProfiles != null){
                        RemoteRegistry.removeRemoteProfile(schedule.getId());
                    }
                } else {
                    if(history.saveActivity(schedule) != false) {
                        schedule.setOffset(0);
                        dbHelper.updateActivity(schedule);
                    }
                }
            } else {
                scannedSchedules.add(key);
                if (schedule.getOffset() == -1) {
                    if (history.deleteActivity(schedule) != false) {
                        dbHelper.deleteActivity(schedule);
                    }
                } else if (schedule.getLimit() > remoteSchedule.getLimit()) {
                    history.updateActivity(schedule);
                } else if (schedule.getLimit() < remoteSchedule.getLimit()) {
                    InputProfile newRemoteSchedule = history.findActivity(schedule.getName(), schedule.getKey());
                    if (newRemoteSchedule != null) {
                        schedule.setCode(newRemoteSchedule.getCode());
                        schedule.setNote(newRemoteSchedule.getNote());
                        schedule.setLimit(newRemoteSchedule.getLimit());
                        dbHelper.updateActivity(schedule);
                    }
                }
            }
        }

        for (InputProfile schedule : globalSchedulesList) {

            String key = scheduleKey(schedule);
            boolean result = scannedSchedules.contains(key);
            if (result == false) {
                InputProfile newRemoteSchedule = history.findActivity(schedule.getName(), schedule.getKey());
                if (newRemoteSchedule != null) {
                    dbHelper.insertActivity(newRemoteSchedule);
                    // As in addSchedule, the account is keyed on the activity's name.
                    ensureAccount(schedule.getName());
                    if(RemoteRegistry.remoteProfiles != null){
                        RemoteRegistry.addRemoteProfile(newRemoteSchedule);
                    }
                }
            }
        }
    }

    /**
     * getItems is called only to fill RemoteRegistry.devices, so the registry lookup never
     * searches a null cache.
     */
    public InputSource findItem(String type, String key, String name, String code) {
        if(RemoteRegistry.devices == null){
            List<InputSource> items = getItems();
        }
        return RemoteRegistry.findDevice(type, key, name, code);
    }

    public List<Account> listAccounts(String type) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.getChats(type);
    }

    public List<Reminder> listReminders(boolean hideDeleted) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.getPhotoRequestsFiltered(Boolean.valueOf(hideDeleted));
    }

    /**
     * Clears both caches in place, deletes the database file, then opens the database again
     * through the helper so a fresh file exists at once. Because the caches are emptied rather
     * than set to null, getItems and getSchedules return the empty cached lists instead of
     * re-reading.
     */
    public void reset() {
        if(RemoteRegistry.devices != null){
            RemoteRegistry.devices.clear();
        }
        if(RemoteRegistry.remoteProfiles != null){
            RemoteRegistry.remoteProfiles.clear();
        }
        context.deleteDatabase(UserDataDbHelper.databaseFileName());
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        dbHelper.getReadableDatabase();
    }

    public void setLastUsedDeviceIndex(int idx) {
        int savedIdx = idx;
        // Negative indices are stored as 0.
        if (idx < 0) {
            savedIdx = 0;
        }
        userDataStore.putInt("LastUsedDeviceIndex", savedIdx);
    }

    /**
     * DeviceSettings.attach calls this, passing itself.
     */
    public void saveSettings(DeviceSettings settings) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        dbHelper.saveAlarm(settings);
    }

    public void saveAccount(Account account) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        dbHelper.insertChat(account);
    }

    public void saveReminder(Reminder reminder) {
        if (reminder != null) {
            UserDataDbHelper dbHelper = new UserDataDbHelper(context);
            dbHelper.insertPhotoRequest(reminder);
        }
    }

    /**
     * The account and the cache entry are added first. The state is set to 1 before the insert, so
     * the stored row is already pending. The upload runs only if the insert succeeded, and a
     * failed upload leaves state 1 for syncItems.
     */
    public void addItem(InputSource item) {
        ensureAccount(item.getKey());
        if(RemoteRegistry.devices != null){
            RemoteRegistry.addDevice(item);
        }
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        item.setOrder(1);
        if(dbHelper.insertDevice(item) != false) {
            applyItemStatus(dbHelper, item);
        }
    }

    /**
     * Same sequence as addItem for activities, with the account keyed on the activity name.
     */
    public void addSchedule(InputProfile schedule) {
        ensureAccount(schedule.getName());
        if(RemoteRegistry.remoteProfiles != null){
            RemoteRegistry.addRemoteProfile(schedule);
        }
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        schedule.setOffset(1);
        if(dbHelper.insertActivity(schedule) != false) {
            applyScheduleStatus(dbHelper, schedule);
        }
    }

    /**
     * Like findItem, calls getSchedules only to fill the registry cache before the lookup.
     */
    public boolean hasSchedule(String key, String name) {
        if(RemoteRegistry.remoteProfiles == null){
            List<InputProfile> globalSchedules = getSchedules();
        }
        return RemoteRegistry.hasRemoteProfile(key, name);
    }

    public InputProfile findSchedule(String key, String name) {
        if(RemoteRegistry.remoteProfiles == null){
            List<InputProfile> globalSchedules = getSchedules();
        }
        return RemoteRegistry.findRemoteProfile(key, name);
    }

    public List<String> listDeviceNames() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.getSceneNames();
    }

    public void updateReminder(Reminder reminder) {
        if (reminder != null) {
            UserDataDbHelper dbHelper = new UserDataDbHelper(context);
            dbHelper.updatePhotoRequest(reminder);
        }
    }

    /**
     * Sets state 2 (changed), stores it, and pushes the update when logged in. Success resets the
     * state to 0.
     */
    public void markItemSynced(InputSource item) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        item.setOrder(2);
        if(dbHelper.updateDevice(item) != false) {
            applyItemStatus(dbHelper, item);
        }
    }

    public void markScheduleSynced(InputProfile schedule) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        schedule.setOffset(2);
        if(dbHelper.updateActivity(schedule) != false) {
            applyScheduleStatus(dbHelper, schedule);
        }
    }

    public boolean hasAccount(String key) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.sceneExists(key);
    }

    /**
     * Returns the shared cached list itself, so later cache changes show through it. The database
     * is read only while RemoteRegistry.devices is null.
     */
    public List<InputSource> getItems() {
        List<InputSource> items = null;
        if(RemoteRegistry.devices == null){
            UserDataDbHelper dbHelper = new UserDataDbHelper(context);
            items = dbHelper.getDevices(false);
            RemoteRegistry.devices = items;
        }else{
            items = RemoteRegistry.devices;
        }
        return items;
    }

    /**
     * Inserts a scene row for the given name only when none exists, so repeated calls add no
     * duplicates.
     */
    public void ensureAccount(String type) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        if (dbHelper.sceneExists(type) == false) {
            dbHelper.insertScene(type);
        }
    }

    public void deleteReminder(Reminder reminder) {
        if (reminder != null) {
            UserDataDbHelper dbHelper = new UserDataDbHelper(context);
            dbHelper.deletePhotoRequest(reminder);
        }
    }

    /**
     * Removes the item from the cache, then clears its slot in every cached activity that
     * references it and stores each changed activity. The item is marked -1 and deleted remotely
     * when logged in; its row is removed only after the server confirms. Activities are touched
     * only if the profile cache is loaded.
     */
    public void deleteItem(InputSource item) {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        if(RemoteRegistry.devices != null){
            RemoteRegistry.removeDevice(item.getId());
        }
        if(RemoteRegistry.remoteProfiles != null){
            for (InputProfile schedule : RemoteRegistry.remoteProfiles) {
                int index = schedule.indexOfSource(item.getId());
                if (index >= 0) {
                    schedule.setSource(index, null);
                    // An activity already pending as 1 or -1 keeps that state, so a new activity
                    // is still saved rather than updated.
                    if (schedule.getOffset() == 0) {
                        schedule.setOffset(2);
                    }
                    if(dbHelper.updateActivity(schedule) != false) {
                        applyScheduleStatus(dbHelper, schedule);
                    }
                }
            }
        }
        item.setOrder(-1);
        if(dbHelper.updateDevice(item) != false) {
            applyItemStatus(dbHelper, item);
        }
    }

    /**
     * The cache entry is removed first. The row stays in the database with state -1 until the
     * server confirms the delete.
     */
    public void deleteSchedule(InputProfile schedule) {
        if(RemoteRegistry.remoteProfiles != null){
            RemoteRegistry.removeRemoteProfile(schedule.getId());
        }
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        schedule.setOffset(-1);
        if(dbHelper.updateActivity(schedule) != false) {
            applyScheduleStatus(dbHelper, schedule);
        }
    }

    /**
     * Same lazy caching as getItems, for the activity list in RemoteRegistry.remoteProfiles.
     */
    public List<InputProfile> getSchedules() {
        List<InputProfile> schedules = null;
        if(RemoteRegistry.remoteProfiles == null){
            UserDataDbHelper dbHelper = new UserDataDbHelper(context);
            schedules = dbHelper.getActivities(false);
            RemoteRegistry.remoteProfiles = schedules;
        }else{
            schedules = RemoteRegistry.remoteProfiles;
        }
        return schedules;
    }

    public List<Reminder> getReminders() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.getAllPhotoRequests();
    }

    public List<DeviceInfo> listAlarms() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        return dbHelper.getAlarms();
    }

    public void purgeDeleted() {
        UserDataDbHelper dbHelper = new UserDataDbHelper(context);
        dbHelper.removeExpiredAlarms();
    }

    public int getLastUsedDeviceIndex() {
        return userDataStore.getInt("LastUsedDeviceIndex", 0);
    }

    /**
     * Saves the controller's current limit under the "Volume" key that restoreVolume reads.
     */
    public void saveVolume() {
        int volume = RemoteRegistry.hardwareController.getLimit();
        userDataStore.putInt("Volume", volume);
    }

    /**
     * The saved volume is used only after an earlier successful check-in; until then volume stays
     * 0 and the controller is left alone. If the flag is set but no volume was saved, the
     * controller's current limit is the default. Check-in is attempted on every call, and success
     * sets the flag for the next call.
     */
    public void restoreVolume() {
        int volume = 0;
        boolean loggedIn = userDataStore.getBoolean("CheckIn", false);
        if (loggedIn != false) {
            volume = userDataStore.getInt("Volume", RemoteRegistry.hardwareController.getLimit());
        }
        if (history.checkIn(RemoteRegistry.hardwareController) != null) {
            userDataStore.putBoolean("CheckIn", true);
        }
        // Zero or negative values are never applied.
        if (volume > 0) {
            RemoteRegistry.hardwareController.setLimit(volume);
        }
    }

    /**
     * Items sync before schedules. syncSchedules also loads the item cache through getItems.
     */
    public void syncAll() {
        syncItems();
        syncSchedules();
    }
}
