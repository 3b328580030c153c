/*
 * Row object for the RcRemoteKeyExt table, holding an id, a remote key id, an integer tag and a
 * string value, plus constants naming the columns. Each value setter also raises that field's
 * transient modified flag. reset() clears all four flags, so a caller can tell which fields
 * changed since the last reset. equals and hashCode both use the four fields and ignore the flags.
 */
package com.hzy.tvmao.control.bean;

import java.io.Serializable;

public class RcRemoteKeyExt implements Serializable, Cloneable {

	public static final String REMOTE_KEY_ID = "remote_key_id";
	public static final String TAG = "tag";
	public static final String VALUE = "value";
	public static final String ID = "id";
	public static final String TABLENAME = "RcRemoteKeyExt";
	/**
	 * Nothing in this class checks this limit; setValue stores a string of any length.
	 */
	public static final int VALUE_MAX_SIZE = 1024;

	protected int id;
	protected int remoteKeyId;
	protected int tag;
	protected String value;

	@Override
	public boolean equals(Object o) {

		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		if (!(o instanceof RcRemoteKeyExt)) {
			return false;
		}

		RcRemoteKeyExt object = (RcRemoteKeyExt) o;

		// The three ints are compared first, and value is compared last.
		if (!(this.id == object.id)) {
			return false;
		}
		if (!(this.remoteKeyId == object.remoteKeyId)) {
			return false;
		}
		if (!(this.tag == object.tag)) {
			return false;
		}
		// A null value equals only another null value; otherwise String.equals decides.
		if (!((this.value == null) ? object.value == this.value : this.value
				.equals(object.value))) {
			return false;
		}
		return true;
	}

	public int getId() {
		return this.id;
	}

	public int getRemoteKeyId() {
		return this.remoteKeyId;
	}

	public int getTag() {
		return this.tag;
	}

	public String  getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The string and 1024 terms add the same amount to every object, so only id, remoteKeyId,
		// tag and value change the result. The int arithmetic wraps on overflow.
		hash = 29 * hash + ("RcRemoteKeyExt" != null ? "RcRemoteKeyExt"
				.hashCode() : 0);
		hash = 29 * hash + this.id;
		hash = 29 * hash + this.remoteKeyId;
		hash = 29 * hash + this.tag;
		// A null value skips one multiply-by-29 step instead of adding 0, so it shifts every later
		// term differently.
		if (this.value != null) {
			hash = 29 * hash + this.value.hashCode();
		}
		hash = 29 * hash + ("id" != null ? "id".hashCode() : 0);
		hash = 29 * hash + ("remote_key_id" != null ? "remote_key_id"
				.hashCode() : 0);
		hash = 29 * hash + ("tag" != null ? "tag".hashCode() : 0);
		hash = 29 * hash + ("value" != null ? "value".hashCode() : 0);
		hash = 29 * hash + 1024;
		return hash;
	}

	public boolean isIdModified() {
		return idModified;
	}

	/**
	 * Being transient, the flags are not serialized, so a deserialized object reports every field
	 * as unmodified.
	 */
	protected transient boolean idModified = false;

	public boolean isRemoteKeyIdModified() {
		return remoteKeyIdModified;
	}

	protected transient boolean remoteKeyIdModified = false;

	public boolean isTagModified() {
		return tagModified;
	}

	protected transient boolean tagModified = false;

	public boolean isValueModified() {
		return valueModified;
	}

	protected transient boolean valueModified = false;

	/**
	 * Clears the modified flags only; the field values are kept.
	 */
	public void reset() {
		setIdModified(false);
		setRemoteKeyIdModified(false);
		setTagModified(false);
		setValueModified(false);
	}

	public void setId(int val) {
		this.id = val;
		this.idModified = true;
	}

	public void setIdModified(boolean val) {
		this.idModified = val;
	}

	public void setRemoteKeyId(int val) {
		this.remoteKeyId = val;
		this.remoteKeyIdModified = true;
	}

	public void setRemoteKeyIdModified(boolean val) {
		this.remoteKeyIdModified = val;
	}

	public void setTag(int val) {
		this.tag = val;
		this.tagModified = true;
	}

	public void setTagModified(boolean val) {
		this.tagModified = val;
	}

	public void setValue(String val) {
		this.value = val;
		this.valueModified = true;
	}

	public void setValueModified(boolean val) {
		this.valueModified = val;
	}

	/**
	 * Object.clone copies every field, the modified flags included; the copy shares the same value
	 * String.
	 */
	public RcRemoteKeyExt shallowCopy() throws CloneNotSupportedException {
		return (RcRemoteKeyExt) super.clone();
	}

	/**
	 * Prints a header and then one line per field, for example "id=3" followed by a newline.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append("#peace.org.db.dto.");
		ret.append("RcRemoteKeyExt\n");

		ret.append("id=" + this.id + "\n");
		ret.append("remoteKeyId=" + this.remoteKeyId + "\n");
		ret.append("tag=" + this.tag + "\n");
		ret.append("value=" + this.value + "\n");

		return ret.toString();
	}

}
