/*
 * Describes one channel by brand, model and label, and unpacks an optional settings string into
 * parallel delimited lists of keys, values, types, labels and extra values. The display methods
 * read the language of the shared RemoteRegistry hardware controller and translate brand and model
 * only when it is "ZH". getDisplayName then joins model and brand into one name.
 */
package com.renvolor.data;

import com.renvolor.RemoteRegistry;

public class Channel {
    private String brand;
    private String model;
    private String label;
    /**
     * These accumulators start as empty strings, not null, so parseSettings can test isEmpty() to
     * decide whether to prepend a separator. keyNames, values and extraValues are joined with '=',
     * while types and labels are joined with ','.
     */
    private String keyNames = "";
    private String values = "";
    private String types = "";
    private String labels = "";
    private String extraValues = "";
    /**
     * Counts the records parseSettings accepted, that is, records with at least four fields.
     */
    private int count = 0;
    private String extraInfo = "";
    private String note;
    private String region;
    private String language;
    private String zone;

    public Channel(String brand, String model, String label) {
        this.brand = brand;
        this.model = model;
        this.label = label;
    }

    /**
     * extraInfo is stored even when null but is parsed only when non-null. A null note leaves the
     * note field null.
     */
    public Channel(String brand, String model, String label, String extraInfo, String note) {
        this.brand = brand;
        this.model = model;
        this.label = label;
        this.extraInfo = extraInfo;
        if (extraInfo != null) {
            parseSettings(extraInfo);
        }
        if (note != null) {
            this.note = note;
        }
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getValues() {
        return values;
    }

    /**
     * Records are split on "==" and fields within a record on "=". Records with fewer than four
     * fields are skipped, and a fifth field is kept only when there are exactly five. Calling this
     * again appends to the existing lists instead of replacing them. Example:
     * "vol=5=int=Volume==ch=2=int=Channel=x" gives keyNames "vol=ch", values "5=2", types
     * "int,int", labels "Volume,Channel", extraValues "x" and count 2.
     */
    public void parseSettings(String extraInfo) {
        String[] tokens = extraInfo.split("==");
        for (int i = 0; i < tokens.length; ++i) {
            String[] settings = tokens[i].split("=");
            if (settings.length >= 4) {
                String key = settings[0];
                if (keyNames.isEmpty()) {
                    keyNames = key;
                } else {
                    keyNames = keyNames + "=" + key;
                }
                String value = settings[1];
                if (values.isEmpty()) {
                    values = value;
                } else {
                    values = values + "=" + value;
                }
                String type = settings[2];
                if (types.isEmpty()) {
                    types = type;
                } else {
                    types = types + "," + type;
                }
                String keyLabel = settings[3];
                if (labels.isEmpty()) {
                    labels = keyLabel;
                } else {
                    labels = labels + "," + keyLabel;
                }
                // A record with six or more fields still counts, but none of its fields after the
                // fourth is kept.
                if (settings.length == 5) {
                    String extraValue = settings[4];
                    if (extraValues.isEmpty()) {
                        extraValues = extraValue;
                    } else {
                        extraValues = extraValues + "=" + extraValue;
                    }
                }
                count++;
            }
        }
    }

    public String getKeyNames() {
        return keyNames;
    }

    public String getTypes() {
        return types;
    }

    public String getLabels() {
        return labels;
    }

    public String getExtraValues() {
        return extraValues;
    }

    public int getCount() {
        return count;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getModel() {
        return this.model;
    }

    public String getLabel() {
        return this.label;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getNote() {
        return this.note;
    }

    public String getLocalizedBrand() {
        String translatedName = null;
        // Only the exact code "ZH" triggers translation; any other language returns the raw brand.
        // getLocalizedModel below follows the same rule.
        if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
            translatedName = RemoteRegistry.translate(brand);
        } else {
            translatedName = brand;
        }
        return translatedName;
    }

    public String getLocalizedModel() {
        String translatedName = null;
        if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
            translatedName = RemoteRegistry.translate(model);
        } else {
            translatedName = model;
        }
        return translatedName;
    }

    /**
     * The "CABLE" brand shows its label alone. Any other brand shows model then brand, with a
     * space only when the model ends in an ASCII letter and the brand starts with an uppercase
     * ASCII letter. Example: model "TV" with brand "Acme" gives "TV Acme", and model "X1" gives
     * "X1Acme". An empty translated model or brand makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public String getDisplayName() {
        String displayName;
        if (brand.equals("CABLE")) {
            displayName = this.label;
        } else {
            String translatedModel = getLocalizedModel();
            String translatedBrand = getLocalizedBrand();
            char lastCh = translatedModel.charAt(translatedModel.length() - 1);
            char firstCh = translatedBrand.charAt(0);
            if ((lastCh >= 'A' && lastCh <= 'Z' || lastCh >= 'a' && lastCh <= 'z') && (firstCh >= 'A' && firstCh <= 'Z')) {
                displayName = getLocalizedModel() + " " + getLocalizedBrand();
            } else {
                displayName = getLocalizedModel() + getLocalizedBrand();
            }
        }
        return displayName;
    }
}
