/*
 * Serializable base bean that keeps its values in a JSONObject, sends that object through Java
 * serialization as JSON text and rebuilds it on read.
 */
package com.q1.common.util.screen;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean implements Serializable {
    /**
     * Marked transient so that default serialization skips it; writeObject and readObject carry it
     * instead.
     */
    protected transient JSONObject jsonObject = new JSONObject();

    protected BaseBean() {
    }

    /**
     * Default fields go first, then the JSON string or null; readObject must read back in this
     * same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jsonObject == null ? null : jsonObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            // A null string restores a null jsonObject; malformed text is rethrown as IOException,
            // so deserialization fails.
            jsonObject = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    protected JSONObject toJSONObject() {
        return jsonObject;
    }

    protected String isEmpty(String text) {
        return TextUtils.isEmpty(text) ? "unknown" : text;
    }

    protected String isEmpty(CharSequence text) {
        return text != null ? text.toString() : "unknown";
    }
}
