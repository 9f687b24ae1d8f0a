package stubs.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the live-chat service's chat screen: shows the user that the chat would start for
 * (extras "name" and "email"). Builds its views in code.
 */
public class ChatActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Chat");
        title.setTextSize(22);
        root.addView(title);
        for (String key : new String[]{EXTRA_NAME, EXTRA_EMAIL}) {
            TextView line = new TextView(this);
            String value = getIntent().getStringExtra(key);
            line.setText(value == null ? "" : value);
            root.addView(line);
        }
        setContentView(root);
    }
}
