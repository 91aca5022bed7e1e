// Stand-in for the Zendesk classic messaging SDK (not served by any registry): a plain screen with the toolbar title, the visitor and department, and the conversation the visitor sends (no agent).
package zendesk.classic.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zendesk.chat.Chat;
import zendesk.chat.ChatProvidersConfiguration;

public class MessagingActivity extends Activity {
    static final String EXTRA_TITLE = "zendesk.messaging.title";
    static final String EXTRA_ENGINES = "zendesk.messaging.engines";

    public static IntentBuilder builder() {
        return new IntentBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        ChatProvidersConfiguration providers = Chat.INSTANCE.getChatProvidersConfiguration();
        if (providers != null && providers.getVisitorInfo() != null && providers.getVisitorInfo().getName() != null) {
            text.append('\n').append(providers.getVisitorInfo().getName());
        }
        if (providers != null && providers.getDepartment() != null) {
            text.append('\n').append(providers.getDepartment());
        }
        ArrayList<String> engines = getIntent().getStringArrayListExtra(EXTRA_ENGINES);
        if (engines != null && !engines.isEmpty()) {
            text.append('\n').append(String.join(", ", engines));
        }
        if (!Chat.INSTANCE.isInitialized()) {
            text.append("\nChat is not initialized");
        }
        TextView view = new TextView(this);
        view.setText(text);
        TextView conversation = new TextView(this);
        conversation.setTag("zendesk_conversation");
        conversation.setText(String.join("\n", Chat.INSTANCE.getConversation()));
        EditText input = new EditText(this);
        input.setTag("zendesk_input");
        Button send = new Button(this);
        send.setTag("zendesk_send");
        send.setText("Send");
        send.setOnClickListener(v -> {
            String message = input.getText().toString().trim();
            if (message.isEmpty()) return;
            Chat.INSTANCE.sendMessage(message);
            conversation.setText(String.join("\n", Chat.INSTANCE.getConversation()));
            input.setText("");
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(view);
        root.addView(conversation);
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }

    public static final class IntentBuilder {
        private final ArrayList<String> engines = new ArrayList<>();
        private String toolbarTitle;

        public IntentBuilder withEngines(Engine... engines) {
            for (Engine engine : engines) {
                this.engines.add(engine.getId());
            }
            return this;
        }

        public IntentBuilder withToolbarTitle(String title) {
            this.toolbarTitle = title;
            return this;
        }

        public void show(Context context, MessagingConfiguration... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class)
                    .putExtra(EXTRA_TITLE, toolbarTitle)
                    .putStringArrayListExtra(EXTRA_ENGINES, engines);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
