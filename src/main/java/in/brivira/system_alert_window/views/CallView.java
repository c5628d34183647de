/*
 * Builds and restyles a small floating call-indicator view from a parameter map, switching between
 * a video style (avatar image, white clock text) and a voice style (phone icon, green clock text).
 * getView inflates the layout on its first call, caches the view and its child views, and restyles
 * it on every call from the current "isVideo" value. updateClock and updateBgRadiusPosition work
 * on the cached view and do nothing until getView has run at least once.
 */
package in.brivira.system_alert_window.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import in.brivira.system_alert_window.R;
import in.brivira.system_alert_window.utils.Commons;
import in.brivira.system_alert_window.utils.NumberUtils;

import java.util.Map;

public class CallView {
    private final Context context;
    /**
     * The map reference is kept, so "isVideo" is re-read on every getView call, but "avatarUrl" is
     * only used while the view is first inflated.
     */
    private final Map<String,Object> paramsMap;
    private View view;
    private TextView tvClock;
    private ImageView imgViewAvatar, imgViewCall;

    public CallView(Map<String,Object> paramsMap, Context context) {
        this.paramsMap = paramsMap;
        this.context = context;
    }

    public View getView() {
        boolean isVideo = NumberUtils.getBoolean(paramsMap.get("isVideo"));
        Object avatarUrl = paramsMap.get("avatarUrl");

        // Inflation and the avatar load happen once; switching to video or changing "avatarUrl"
        // later does not load a new image.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.call_float_view, null);
            tvClock = view.findViewById(R.id.tv_clock);
            imgViewAvatar = view.findViewById(R.id.img_view_avatar);
            imgViewCall = view.findViewById(R.id.img_view_phone);

            if (isVideo && avatarUrl != null) {
                // The 8 dp corner radius is converted to pixels for the current screen density
                // before cropping and rounding.
                Glide.with(view).load(avatarUrl.toString()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Commons.getPixelsFromDp(view.getContext(), 8)))).into(imgViewAvatar);
            }
        }

        // Colors and visibility are set outside the inflation block so that every call restyles
        // the cached view for the current call type.
        tvClock.setTextColor(isVideo ? Color.WHITE : Color.parseColor("#55D250"));
        imgViewAvatar.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
        imgViewCall.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void updateClock(String time){
        // Returns early when getView has not yet inflated the layout, so early clock ticks are
        // dropped.
        if (tvClock == null){
            return;
        }
        tvClock.setText(time);
    }

    public void updateBgRadiusPosition(boolean isLeft) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(isLeft ? R.drawable.left_radius_gray : R.drawable.right_radius_gray);

    }

}
