/*
 * Converts app model objects to and from JSON with Gson and stores them as JSON strings in
 * SharedPreferences under fixed keys. Getters read the string through ShareTool.get with an empty
 * default, or null for the gallery, and parse it, so a missing key yields null, because Gson
 * returns null for null or empty input. Setters serialise with a new Gson and store through
 * ShareTool.set under the same key their getter reads. dayFromJson and recordsFromJson parse
 * server responses with org.json first, handling a sections object keyed by name and a records
 * field, then map each element with Gson.
 */
package com.ixdevel.haberturk.tools;

import android.content.SharedPreferences;

import com.torlarix.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdevel.haberturk.arsiv.DayList;
import com.ixdevel.haberturk.config.BaseVal;
import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.modules.Pages;
import com.ixdevel.haberturk.modules.Record;
import com.ixdevel.haberturk.modules.Section;
import com.ixdevel.haberturk.modules.Setting;
import com.ixdevel.haberturk.modules.SurumUpdate;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.section.Gallery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool extends com.torlarix.tools.JsonTool implements BaseVal {

	public static Uye getUye(SharedPreferences sharepref) {
		// Reads the key that setUye writes.
		return getUye(ShareTool.get(sharepref, "ClientId_ClientKey", ""));
	}

	public static Uye getUye(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, Uye.class);
	}

	public static void setUye(SharedPreferences sharepref, Uye uye) {
		ShareTool.set(sharepref, "ClientId_ClientKey", new Gson().toJson(uye));
	}

	public static UyeControl getUyeControl(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, UyeControl.class);
	}

	public static SurumUpdate getUyeUpdate(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, SurumUpdate.class);
	}

	public static String[] getDayList(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, String[].class);
	}

	public static String[] getDayList(SharedPreferences sharepref) {
		return getDayList(ShareTool.get(sharepref, "dayList", ""));
	}

	public static void setDayList(SharedPreferences sharepref, String[] dayList) {
		ShareTool.set(sharepref, "dayList", new Gson().toJson(dayList));
	}

	public static Day getDay(SharedPreferences sharepref) {
		Gson gson = new Gson();
		// The day and today entries use separate keys, so they can hold different Day values.
		return gson.fromJson(ShareTool.get(sharepref, "day", ""), Day.class);
	}

	public static Day getToday(SharedPreferences sharepref) {
		Gson gson = new Gson();
		return gson.fromJson(ShareTool.get(sharepref, "today", ""), Day.class);
	}

	public static void setDay(SharedPreferences sharepref, Day day) {
		ShareTool.set(sharepref, "day", new Gson().toJson(day));
	}

	public static void setToday(SharedPreferences sharepref, Day day) {
		ShareTool.set(sharepref, "today", new Gson().toJson(day));
	}

	/**
	 * Scalar fields use the inherited helpers with 0 as the integer default, while sections is
	 * required: getJSONObject throws JSONException when it is missing.
	 */
	public static Day dayFromJson(String response) throws JSONException {
		Day day = new Day();
		JSONObject jsonObj = new JSONObject(response);
		day.setServerdate(getJsonAsString(jsonObj, "serverdate"));
		day.setAddress(getJsonAsString(jsonObj, "address"));
		day.setServertime(getJsonAsInt(jsonObj, "servertime", 0));
		day.setSecureexpiretime(getJsonAsInt(jsonObj, "secureexpiretime", 0));
		day.setDayvaliduntil(getJsonAsInt(jsonObj, "dayvaliduntil", 0));
		JSONObject sectionsJsonObject = jsonObj.getJSONObject("sections");

		Iterator<String> iter = sectionsJsonObject.keys();

		List<Section> sections = new ArrayList<Section>();
		Gson gson = new Gson();

		while (iter.hasNext()) {
			String key = iter.next();
			// getString returns the nested object as JSON text, which Gson then parses into a
			// Section.
			String value = sectionsJsonObject.getString(key);

			Section section = gson.fromJson(value, Section.class);
			// The JSON key becomes the section's name: {"sections":{"a":{…}}} yields one Section
			// named "a".
			section.setName(key);
			sections.add(section);
		}
		day.setSections(sections);
		return day;
	}

	public static void setPages(SharedPreferences sharepref, Section section) {
		Gson gson = new Gson();
		// Stored per pbs_id: pbs_id 42 is stored under "page_42", so getPages must be given the
		// same id string.
		ShareTool.set(sharepref, "page_" + section.getPbs_id(), gson.toJson(section.getPages()));
	}

	public static Pages[] getPages(SharedPreferences sharepref, String pbsId) {
		Gson gson = new Gson();
		return gson.fromJson(ShareTool.get(sharepref, "page_" + pbsId, ""), Pages[].class);
	}

	public static Record[] recordsFromJson(String response) throws JSONException {
		JSONObject jsonObj = new JSONObject(response);
		// records is read as a string and parsed again as a JSONArray; each element's string form
		// is mapped by Gson, keeping length and order.
		String recordsString = getJsonAsString(jsonObj, "records");
		JSONArray recordsJsonArray = new JSONArray(recordsString);
		Gson gson = new Gson();
		List<Record> records = new ArrayList<Record>();

		if (EmptyUtils.isNotEmpty(recordsJsonArray)) {
			for (int i = 0; i < recordsJsonArray.length(); i++) {
				String value = recordsJsonArray.getString(i);
				Record record = gson.fromJson(value, Record.class);
				records.add(record);
			}
		}

		// An empty array gives a zero-length Record array, not null.
		return records.toArray(new Record[records.size()]);
	}

	public static UyeControl getUyeControl(SharedPreferences sharepref) {
		return getUyeControl(ShareTool.get(sharepref, "uye_control", ""));
	}

	public static Setting getSettings(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, Setting.class);
	}

	public static Setting getSettings(SharedPreferences sharepref) {
		return getSettings(ShareTool.get(sharepref, "settings", ""));
	}

	public static void setSettings(SharedPreferences sharepref, Setting setting) {
		ShareTool.set(sharepref, "settings", new Gson().toJson(setting));
	}

	public static DayList getDayListImages(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, DayList.class);
	}

	public static DayList getDayListImages(SharedPreferences sharepref) {
		Gson gson = new Gson();
		return gson.fromJson(ShareTool.get(sharepref, "dayListImages", ""), DayList.class);
	}

	public static void setGallery(SharedPreferences sharepref, ArrayList<Gallery> list) {
		ShareTool.set(sharepref, "gallery", new Gson().toJson(list));
	}

	public static List<Gallery> getGallery(SharedPreferences sharepref) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<Gallery>, which a plain
		// class literal would lose to erasure.
		Type listType = new TypeToken<List<Gallery>>() {
		}.getType();
		return gson.fromJson(ShareTool.get(sharepref, "gallery", null), listType);
	}

}
