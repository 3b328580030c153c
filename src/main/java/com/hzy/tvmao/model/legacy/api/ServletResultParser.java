/*
 * Posts parameters to an API URL through HttpUtil and turns the reply into a ServletResult. The
 * reply body is a JSON array holding the code first and the message second; getData decodes any
 * third element according to objType. getJSONObjectData and getListData fix objType to null or
 * Object.class, and parse reads the same array layout from a string the caller already has,
 * without HTTP.
 */
package com.hzy.tvmao.model.legacy.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServletResultParser {
    public static <T> ServletResult getData(String url, Map<String, String> aParams, Object objType)
            throws JsonProcessingException, JSONException {
        // Sends with no login cookie and no encryption.
        return getData(url, aParams, objType, false, false);
    }

    /**
     * objType selects the decoding. null gives a JSONObject, or "" when there is no payload.
     * Object.class gives the elements after the first two. A Class or a TypeReference is passed to the
     * shared ObjectMapper instance. Any other objType leaves data null.
     */
    public static <T> ServletResult getData(String url, Map<String, String> aParams, Object objType, boolean checkLogin,
                                            boolean needEncrypt)
            throws JsonProcessingException, JSONException {
        ServletResult rt;
        HttpUtil http = new HttpUtil(true);
        http.setLoginCookie(checkLogin);
        http.needEncryptData(needEncrypt);
        if (aParams != null) {
            http.addParams(aParams);
        }
        Map retMap = http.doPostRequest(url, false);
        // An errno of "0" takes the parse path; any other errno becomes an ERR_CODE result whose
        // message is the reply content.
        if (retMap.get("errno").equals("0")) {
            String e = (String) retMap.get("content");
            // E.g. content [1,"ok","{...}"] gives respCode 1, respMsg "ok" and the third element
            // as the payload string; a missing first or second element throws JSONException.
            JSONArray jArray = new JSONArray(e);
            ServletResult parsedRet = new ServletResult();
            parsedRet.respCode = jArray.getInt(0);
            parsedRet.respMsg = jArray.getString(1);
            String cookies = (String) retMap.get("Cookie");
            if (cookies != null) {
                parsedRet.cookie = cookies;
            }

            // Code 2 is checked before isOk because it is not OK yet still carries a payload,
            // which stays a raw string whatever objType asks for.
            if (parsedRet.respCode == 2) {
                parsedRet.data = (jArray.length() > 2) ? jArray.getString(2) : "";
                if (needEncrypt) {
                    parsedRet.encryptData = (byte[]) retMap.get("encrypt_data");
                }
            } else if (parsedRet.isOk()) {
                String data = (jArray.length() > 2) ? jArray.getString(2) : "";
                if (objType == null) {
                    // An empty payload yields the empty string rather than a JSONObject.
                    parsedRet.data = (data.length() > 0) ? new JSONObject(data) : "";
                } else if (objType == Object.class) {
                    List list = jsonArrayToList(jArray);
                    // For [1,"ok",a,b] this gives [a,b], a subList view backed by the full list.
                    parsedRet.data = list.subList(2, list.size());
                } else if (objType instanceof Class) {
                    Class e1 = (Class) objType;
                    // Unknown JSON properties are ignored instead of failing.
                    parsedRet.data = LegacyObjectMapperFactory.i().getObjectMapper().readerFor(e1)
                            .without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(data);
                } else if (objType instanceof TypeReference) {
                    TypeReference reference = (TypeReference) objType;
                    // A single value where the type expects a collection is wrapped as one
                    // element.
                    parsedRet.data = LegacyObjectMapperFactory.i().getObjectMapper().readerFor(reference)
                            .with(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY).readValue(data);
                }

                if (needEncrypt) {
                    parsedRet.encryptData = (byte[]) retMap.get("encrypt_data");
                }
            }
            // For codes other than 1 and 2, e.g. 0 or -1, data and encryptData stay null while
            // code, message and cookie are still set.
            rt = parsedRet;
        } else {
            rt = ServletResult.createErrorResult(ServletResult.ERR_CODE, (String) retMap.get("content"));
        }

        return rt;
    }

    public static ServletResult<JSONObject> getJSONObjectData(String url, Map<String, String> aParams)
            throws JsonProcessingException, JSONException {
        return getData(url, aParams, null, false, false);
    }

    public static ServletResult<List<Object>> getListData(String url, Map<String, String> aParams)
            throws JsonProcessingException, JSONException {
        return getData(url, aParams, Object.class, false, false);
    }

    /**
     * Elements are copied in order as the array stores them; the cast to T is unchecked, so a
     * wrong T surfaces only where the caller uses an element.
     */
    public static <T> List<T> jsonArrayToList(JSONArray jArray) throws JSONException {
        int size = jArray.length();
        List<T> list = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            list.add((T) jArray.get(i));
        }

        return list;
    }

    public static ServletResult<JSONObject> parse(String retContent) throws JSONException {
        JSONArray jArray = new JSONArray(retContent);
        ServletResult parsedRet = new ServletResult();
        parsedRet.respCode = jArray.getInt(0);
        // Unlike getData, no cookie is set and only code 1 gets data; the third element must be a
        // JSON object or JSONException is thrown.
        parsedRet.respMsg = jArray.getString(1);
        if (parsedRet.isOk()) {
            if (jArray.length() > 2) {
                parsedRet.data = jArray.getJSONObject(2);
            }
        }

        return parsedRet;
    }
}
