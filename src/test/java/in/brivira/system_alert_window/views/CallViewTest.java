/*
 * Robolectric tests that build a CallView from a parameter map and the test application, then
 * check the view it returns. They cover the voice and video looks (phone icon or avatar, green or
 * white clock), the avatar image loaded from a local file, and which side of the background gets
 * rounded corners. They also show that clock updates made before getView is first called are not
 * applied.
 */
package in.brivira.system_alert_window.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.brivira.system_alert_window.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallViewTest {
  /**
   * Gives each test a fresh folder, deleted after the test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Each test builds its own CallView, so no state passes between tests.
   */
  private static CallView callView(Map<String, Object> params) {
    return new CallView(params, RuntimeEnvironment.getApplication());
  }

  @Test
  public void voiceModeShowsThePhoneAndAGreenClockThatUpdatesOnlyOnceShown() {
    // isVideo comes as the text "false", not a Boolean, as a Flutter map may send it.
    CallView callView = callView(Map.of("isVideo", "false"));
    // This update comes before getView; the clock is still empty afterwards, so it is not applied.
    callView.updateClock("00:01");
    View view = callView.getView();
    TextView clock = view.findViewById(R.id.tv_clock);
    assertEquals(View.VISIBLE, view.findViewById(R.id.img_view_phone).getVisibility());
    assertEquals(View.INVISIBLE, view.findViewById(R.id.img_view_avatar).getVisibility());
    // The voice clock is this green; the video test expects white.
    assertEquals(Color.parseColor("#55D250"), clock.getCurrentTextColor());
    assertEquals("", clock.getText().toString());
    callView.updateClock("00:02");
    assertEquals("00:02", clock.getText().toString());
  }

  @Test
  public void videoModeShowsTheAvatarLoadedByGlideAndAWhiteClock() throws Exception {
    // A real 16x16 PNG gives Glide a file it can decode, so a drawable can appear.
    File avatar = folder.newFile("avatar.png");
    ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", avatar);
    View view = callView(Map.of("isVideo", true, "avatarUrl", avatar.getPath())).getView();
    assertEquals(View.INVISIBLE, view.findViewById(R.id.img_view_phone).getVisibility());
    assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.tv_clock)).getCurrentTextColor());
    ImageView avatarView = view.findViewById(R.id.img_view_avatar);
    assertEquals(View.VISIBLE, avatarView.getVisibility());
    // Glide decodes off the main thread, so this waits up to 100 rounds of 50 ms, about five
    // seconds, idling the main looper each round so the result can be set, and stops once a
    // drawable appears.
    for (int i = 0; i < 100 && avatarView.getDrawable() == null; i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idle();
    }
    assertNotNull(avatarView.getDrawable());
  }

  @Test
  public void backgroundIsRoundedOnTheGivenSide() {
    CallView callView = callView(Map.of());
    View view = callView.getView();
    // getCornerRadii lists x,y pairs clockwise from top-left, so index 0 is the top-left radius
    // and index 2 the top-right.
    callView.updateBgRadiusPosition(true);
    float[] left = ((GradientDrawable) view.getBackground()).getCornerRadii();
    callView.updateBgRadiusPosition(false);
    float[] right = ((GradientDrawable) view.getBackground()).getCornerRadii();
    // The left setting rounds top-left but not top-right; the right setting does the reverse.
    assertTrue(left[0] > 0 && left[2] == 0 && right[0] == 0 && right[2] > 0);
  }
}
