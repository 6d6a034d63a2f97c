package com.belrafen.shooterone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows conversation "index" of the level dialogs one page at a time over the game, which is
 * paused behind it. OK turns the page; after the last page the dialog closes.
 */
public class ConversationDialogActivity extends Activity {
	private ConversationUtils.Conversation mConversation;
	private int mPage;
	private ImageView mSpeaker;
	private TextView mSpeakerName;
	private TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_dialog);
		mSpeaker = (ImageView) findViewById(R.id.speaker);
		mSpeakerName = (TextView) findViewById(R.id.speakername);
		mText = (TextView) findViewById(R.id.typewritertext);
		// A missing "index" extra opens the first conversation; an index past the end of the
		// dialog list makes ArrayList.get throw.
		mConversation = LevelFactory.getDialog().get(getIntent().getIntExtra("index", 0));
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPage(mPage + 1);
			}
		});
		showPage(0);
	}

	private void showPage(int page) {
		// A conversation with no pages closes at once. Pressing OK on the last page asks for one
		// page too many, which finishes the activity.
		if (page >= mConversation.pages.size()) {
			finish();
			return;
		}
		// mPage only changes when a page is actually shown.
		mPage = page;
		ConversationUtils.Page current = mConversation.pages.get(page);
		mSpeaker.setImageResource(current.image);
		mSpeakerName.setText(current.name);
		mText.setText(current.text);
	}
}
