package com.belrafen.shooterone;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.calrorix.core.DebugLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Loads the conversations of a dialog file: <conversations> holding <conversation> elements, each
 * holding <page image="@drawable/.." name="@string/.." text="@string/.."/> elements in the order
 * they are shown.
 */
public class ConversationUtils {

	/** One page of a conversation: the speaker's portrait and name, and what is said. */
	public static class Page {
		public int image;
		public int name;
		public int text;
	}

	/** The pages of one conversation, in order. */
	public static class Conversation {
		public ArrayList<Page> pages = new ArrayList<Page>();
	}

	/**
	 * Returns the conversations in file order. A parse error is logged, and the conversations read
	 * up to that point are still returned. Pages that come before the first <conversation> are
	 * skipped.
	 */
	public static ArrayList<Conversation> loadDialog(int xmlResource, Context context) {
		ArrayList<Conversation> conversations = new ArrayList<Conversation>();
		XmlResourceParser xml = context.getResources().getXml(xmlResource);
		try {
			Conversation conversation = null;
			int eventType = xml.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xml.getName().equals("conversation")) {
						conversation = new Conversation();
						conversations.add(conversation);
					} else if (xml.getName().equals("page") && conversation != null) {
						Page page = new Page();
						// An attribute that is missing or is not a resource reference gives 0.
						page.image = xml.getAttributeResourceValue(null, "image", 0);
						page.name = xml.getAttributeResourceValue(null, "name", 0);
						page.text = xml.getAttributeResourceValue(null, "text", 0);
						conversation.pages.add(page);
					}
				}
				eventType = xml.next();
			}
		} catch (Exception e) {
			DebugLog.e("ConversationUtils", e.toString());
		} finally {
			// The parser is closed whether or not parsing failed.
			xml.close();
		}
		return conversations;
	}
}
