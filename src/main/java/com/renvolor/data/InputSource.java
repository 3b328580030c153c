/*
 * Describes one input source: its identity, type, naming, brand and series, a tag list, a port,
 * two SendSettings blocks, and channel-digit and DDR values. Display text comes from a custom name
 * when one is set. Otherwise cable sources show their code with the numeric suffix stripped, and
 * other sources show their name and type, translated through RemoteRegistry when the hardware
 * controller reports the "ZH" language. Settings round-trip through a comma-separated key:value
 * string via toSettingsString and parseSettings. getActiveSettings picks which SendSettings block
 * applies from the hardware controller's emitter and headset state.
 */
package com.renvolor.data;

import com.renvolor.RemoteRegistry;
import com.renvolor.hardware.SendSettings;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputSource implements Serializable
{
    private Long id;
    private String key;
    private String type;
    private int order;
    private String name;
    private int rank;
    private String code;
    private String description;
    private String detail;
    private String alias;
    private String customName;
    private String brand;
    private String series;
    private String vendor;
    /**
     * Null until tags are first set or added; getTagsString then returns an empty string.
     */
    private List<String> tags;
    private int port;
    /**
     * Chosen by getActiveSettings when no IR emitter is present or a headset is on;
     * consumerSettings is chosen otherwise.
     */
    private SendSettings audioSettings;
    private SendSettings consumerSettings;
    /**
     * Defaults to 2 in both constructors and can be overridden by parseSettings.
     */
    private int channelDigit;

    // Audio settings
    private int audioDdr;

    public int getChannelDigit() {
        return channelDigit;
    }

    public void setChannelDigit(int channelDigit) {
        this.channelDigit = channelDigit;
    }

    /**
     * Both constructors create fresh SendSettings, and neither field is reassigned, so the
     * settings getters never return null.
     */
    public InputSource() {
        this.id = (long) -1;
        this.port = 0;
        this.alias = null;
        this.audioSettings = new SendSettings();
        this.consumerSettings = new SendSettings();
        this.channelDigit = 2;
        this.audioDdr = 0;

        // Defaults
        this.order = 0;
        this.rank = 0;
    }

    public InputSource(String key, String type, String name, String code) {
        this.id = (long) -1;
        this.port = 0;
        this.alias = null;
        this.audioSettings = new SendSettings();
        this.consumerSettings = new SendSettings();
        this.channelDigit = 2;
        this.audioDdr = 0;
        this.order = 0;
        this.rank = 0;
        this.key = key;
        this.type = type;
        this.name = name;

        this.code = code;
        this.customName = null;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Joins tags with ',' in list order, the same form setTags splits again.
     */
    public String getTagsString() {
        String tagsString = "";
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i == 0) {
                    tagsString += tags.get(i);
                } else {
                    tagsString += "," + tags.get(i);
                }
            }
        }
        return tagsString;
    }
    public List<String> getTags() { return tags; }
    /**
     * A null or empty argument leaves the current list untouched rather than clearing it;
     * otherwise the list is replaced wholesale.
     */
    public void setTags(String tagsString) {
        if (tagsString != null && !tagsString.isEmpty()) {
            String[] tagArray = tagsString.split(",");
            tags = new ArrayList<String>();
            for (int i = 0; i < tagArray.length; i++) {
                tags.add(tagArray[i]);
            }
        }
    }

    /**
     * Appends the tag only if no equal tag is present and returns whether it was added. The loop
     * index reaches tags.size() exactly when no match broke out early.
     */
    public boolean addTag(String tag) {
        boolean result = false;

        if (tags != null) {
            int i = 0;
            for (i = 0; i < tags.size(); i++) {
                if (tag.equals(tags.get(i))) {
                    break;
                }
            }
            if (i == tags.size()) {
                tags.add(tag);
                result = true;
            }
        } else {
            tags = new ArrayList<String>();
            tags.add(tag);
            result = true;
        }

        return result;
    }

    /**
     * Removes only the first equal tag and reports whether one was found.
     */
    public boolean removeTag(String tag) {
        boolean result = false;

        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (tag.equals(tags.get(i))) {
                    tags.remove(i);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Translates the name only under the "ZH" language; any other language gets the stored name
     * unchanged.
     */
    public String getLocalizedName() {
        String localizedName = name;
        if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
            localizedName = RemoteRegistry.translate(name);
        }
        return localizedName;
    }

    public String getLocalizedType() {
        String localizedType = type;
        if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
            localizedType = RemoteRegistry.translate(type);
        }
        return localizedType;
    }

    public int getRank() {
        return rank;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }


    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * Trims trailing digits and underscores but never the first character. For example, with
     * "SAT_12" the scan moves back past '2', '1' and '_', stops at 'T' (index 2), and returns
     * "SAT".
     */
    public String getBaseCode() {
        int index = this.code.length() - 1;
        for (; index > 0; index--) {
            char c = this.code.charAt(index);
            if (c != '_' && (c < '0' || c > '9')) {
                break;
            }
        }
        return this.code.substring(0, index + 1);
    }

    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return this.detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCustomName(String customName) { this.customName = customName; }
    /**
     * A non-empty custom name wins; otherwise cable sources show their base code and all other
     * sources join the localized name and type.
     */
    public String getDisplayName() {
        String displayName = "";
        if (this.customName != null && !this.customName.equals("")) {
            displayName = this.customName;
        } else {
            if (type.equals("CABLE")) {
                displayName = getBaseCode();
            } else {
                String name = getLocalizedName();
                String type = getLocalizedType();

                // A space is added only when the name ends in a Latin letter and the type starts
                // with an uppercase Latin letter; for example, "Living Room" and "TV" give "Living
                // Room TV". Any other text is joined directly. Both strings must be non-empty
                // here, or charAt throws.
                char c_name = name.charAt(name.length()-1);
                char c_type = type.charAt(0);
                if( ((c_name>='A'&&c_name<='Z') || (c_name>='a'&&c_name<='z')) &&
                    (c_type>='A'&&c_type<='Z') )
                {
                    displayName = getLocalizedName() + " " + getLocalizedType();
                }
                else
                {
                    displayName = getLocalizedName() + getLocalizedType();
                }
            }
        }
        return displayName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
    public String getBrand() {
        return this.brand;
    }

    public void setSeries(String series) {
        this.series = series;
    }
    public String getSeries() {
        return this.series;
    }

    public int getPort() {
        return this.port;
    }
    public void setPort(int port) {
        this.port = port;
    }

    public void setAlias(String alias) { this.alias = alias; }
    public String getAlias() { return this.alias; }

    public String getVendor() {
        return this.vendor;
    }
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public SendSettings getAudioSettings() {
        return audioSettings;
    }
    public SendSettings getConsumerSettings() {
        return consumerSettings;
    }

    /**
     * Writes all eight settings in a fixed key order, while parseSettings accepts any subset in
     * any order.
     */
    public String toSettingsString() {
        return "AudioLongRepeatCount:" + audioSettings.getRepeatCount() + "," +
                "AudioShortRepeatCount:" + audioSettings.getBurstCount() + "," +
                "AudioSleepTime:" + audioSettings.getIntervalMs() + "," +
                "ConsumerLongRepeatCount:" + consumerSettings.getRepeatCount() + "," +
                "ConsumerShortRepeatCount:" + consumerSettings.getBurstCount() + "," +
                "ConsumerSleepTime:" + consumerSettings.getIntervalMs() + "," +
                "ChannelDigit:" + channelDigit + "," +
                "AudioDDR:" + audioDdr;
    }

    /**
     * Entries that do not split into exactly one key and one value are skipped, as are unknown
     * keys; a non-numeric value throws NumberFormatException. For example,
     * "ChannelDigit:3,AudioDDR:1" sets just those two fields and leaves both SendSettings blocks
     * as they were.
     */
    public void parseSettings(String settings) {
        if (settings != null) {
            String[] settingEntries = settings.split(",");

            for (int i = 0; i < settingEntries.length; i++) {
                String entry = settingEntries[i];
                String[] pair = entry.split(":");
                if (pair.length == 2) {
                    if (pair[0].equals("AudioLongRepeatCount")) {
                        audioSettings.setRepeatCount(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("AudioShortRepeatCount")) {
                        audioSettings.setBurstCount(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("AudioSleepTime")) {
                        audioSettings.setIntervalMs(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("ConsumerLongRepeatCount")) {
                        consumerSettings.setRepeatCount(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("ConsumerShortRepeatCount")) {
                        consumerSettings.setBurstCount(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("ConsumerSleepTime")) {
                        consumerSettings.setIntervalMs(Integer.parseInt(pair[1]));
                    } else if (pair[0].equals("ChannelDigit")) {
                        channelDigit = Integer.parseInt(pair[1]);
                    } else if (pair[0].equals("AudioDDR")) {
                        audioDdr = Integer.parseInt(pair[1]);
                    }
                }
            }
        }
    }


    /**
     * Requires a positive port and both brand and series to be set; name, code and type are not
     * checked.
     */
    public boolean isValid() {
        return (port > 0 && brand != null && series != null);
    }

    /**
     * Uses consumer settings only when an IR emitter is present and no headset is on; if either
     * condition fails, audio settings are used.
     */
    public SendSettings getActiveSettings() {
        SendSettings result;

        if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
            result = consumerSettings;
        } else {
            result = audioSettings;
        }

        return result;
    }
}
