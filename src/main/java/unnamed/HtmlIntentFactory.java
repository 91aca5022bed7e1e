/*
 * Builds an explicit Intent for HtmlActivity whose extras carry tradeType 3, an empty title and
 * the url read from the given bean.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean;
import cn.com.torrovo.page.html.HtmlActivity;

public final class HtmlIntentFactory {
    public static final HtmlIntentFactory INSTANCE = new HtmlIntentFactory();

    public static Intent createHtmlIntent(Context context, TelegramGetBotIdObjBean telegramGetBotIdObjBean) {
        Intent intent = new Intent(context, HtmlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", 3);
        bundle.putString("title", "");
        // A null bean yields a null url extra rather than a NullPointerException.
        bundle.putString("url", telegramGetBotIdObjBean != null ? telegramGetBotIdObjBean.getUrl() : null);
        intent.putExtras(bundle);
        return intent;
    }
}
