/*
 * Registers a custom XML layout for the SDK's auth page. When the page view is created, the
 * delegate fills the title and the switch button from the config map and wires the button. A tap
 * sends a JSON Result with code 700001 to the event sink and then closes the page.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.config;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AbstractPnsViewDelegate;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.R;
import io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src.Result;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/** The auth page on a custom XML layout, with texts from the config map. */
public class CustomXmlConfig extends BaseUIConfig {
    /**
     * Texts by key; the delegate reads them each time the page view is created, not at
     * construction.
     */
    private final Map<String, Object> mConfig;
    /**
     * The switch button's tap calls success on this sink, so it must be non-null by then.
     */
    private final EventChannel.EventSink mEventSink;

    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper, Map<String, Object> config,
                           EventChannel.EventSink eventSink) {
        super(activity, authHelper);
        mConfig = config;
        mEventSink = eventSink;
    }

    @Override
    public void configAuthPage() {
        // Drops any earlier registration so that a repeated call does not leave an earlier layout
        // registered.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_custom_xml, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // A key missing from the map keeps the layout's own text; a present value
                        // is shown by toString, so the number 5 shows as "5".
                        setText(R.id.tv_title, "title");
                        setText(R.id.btn_switch, "switchText");
                        // The listener is set whatever the map holds, so the button works even
                        // without switchText.
                        findViewById(R.id.btn_switch).setOnClickListener(v -> {
                            Result result = new Result();
                            result.setCode("700001");
                            result.setMsg("切换到其他方式登录");
                            // Sent before the page closes; data stays null, so the JSON has code
                            // and msg but no data key.
                            mEventSink.success(result.toJsonString());
                            mAuthHelper.quitLoginPage();
                        });
                    }

                    // Looks in the view created for this page; the id must be in the layout and
                    // name a TextView, or the lookup or the cast fails.
                    private void setText(int id, String key) {
                        Object text = mConfig.get(key);
                        if (text != null) {
                            ((TextView) findViewById(id)).setText(text.toString());
                        }
                    }
                })
                .build());
    }
}
