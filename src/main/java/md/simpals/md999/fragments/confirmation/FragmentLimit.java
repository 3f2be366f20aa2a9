/*
 * Shows a countdown until a deadline for a phone number, with a tappable support link. onCreate
 * reads the phone number and a timestamp in seconds from the arguments and stores the deadline in
 * milliseconds. When lazyLoad runs, setViewLimit fills in the message and starts a one-second
 * CountDownTimer that writes six time fields on each tick. The timer is cancelled when the view is
 * destroyed or the support link is tapped.
 */
package md.simpals.md999.fragments.confirmation;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.model.contacts.TimeLimit;
import md.simpals.md999.other.StringUtil;

public class FragmentLimit extends BaseFragment {

  @BindView(R.id.tv_message)
  TextView mTvMessage;

  @BindView(R.id.first_hours)
  TextView mTv1Hours;
  @BindView(R.id.last_hours)
  TextView mTv2Hours;

  @BindView(R.id.first_minut)
  TextView mTv1Min;
  @BindView(R.id.last_minut)
  TextView mTv2Min;

  @BindView(R.id.first_second)
  TextView mTv1Sec;
  @BindView(R.id.last_second)
  TextView mTv2Sec;

  @BindView(R.id.tv_help_confirm)
  TextView mTvHelp;

  private String phoneNumber = "";
  /**
   * Deadline in milliseconds since the epoch, set once in onCreate.
   */
  private long timmer;

  /**
   * Stays null until startTimer runs from lazyLoad.
   */
  private CountDownTimer timer = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.fragment_limit, container, false);
    ButterKnife.bind(this, view);

    setClickView();

    return view;
  }

  @Override
  public void onDestroyView() {
    // Cancelling stops ticks that would otherwise write into views after they are gone.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroyView();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // The arguments bundle must be set before onCreate, because it is read here without a null
    // check.
    phoneNumber = bundle.getString(StringUtil.TAG_PHONE_NUMBER);
    // The timestamp argument is in seconds; keep it in milliseconds
    timmer = bundle.getLong(StringUtil.TAG_TIMESTAMP) * 1000L;
  }

  @Override
  protected void lazyLoad() {
    setViewLimit();
  }

  private void setViewLimit() {
    Resources res = getResources();
    mTvMessage.setText(String.format(res.getString(R.string.textlimit_number), phoneNumber));

    // Remaining time is computed here, when lazyLoad runs. For example, a timestamp of 1,000,000 s
    // becomes 1,000,000,000 ms minus the current time. A timestamp in the past gives zero or less.
    long millies = System.currentTimeMillis();
    startTimer(timmer - millies);
  }

  private void setClickView() {
    Resources res = getResources();
    // The link covers only the final part: with support text "Help" and link text "here", the
    // builder holds "Help here" and the span runs from 9 - 4 = 5 to 9.
    SpannableStringBuilder spanText = new SpannableStringBuilder(
        res.getString(R.string.text_support) + " ");
    spanText.append(res.getString(R.string.text_support_));

    spanText.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        mTvHelp.setBackgroundColor(Color.TRANSPARENT);
        mTvHelp.setLinkTextColor(Color.BLUE);

        final FragmentSupport mFragmentSupport = new FragmentSupport();
        changeNestedFragment(mFragmentSupport);
        // Stops the countdown once the support fragment replaces this content.
        timer.cancel();
      }
    }, spanText.length() - res.getString(R.string.text_support_).length(), spanText.length(),
        0);

    mTvHelp.setMovementMethod(LinkMovementMethod.getInstance());
    mTvHelp.setText(spanText, TextView.BufferType.SPANNABLE);
  }

  /**
   * The parameter shadows the field; this.timer is the field. With zero or less remaining,
   * CountDownTimer calls onFinish at once and no tick runs, so the digit views keep their layout
   * text.
   */
  private void startTimer(long timer) {
    this.timer = new CountDownTimer(timer, 1000) {
      public void onTick(long millisUntilFinished) {

        // The six getters below supply one text for each view: two for hours, two for minutes and
        // two for seconds.
        TimeLimit timeLim = StringUtil.formatTimeHours(millisUntilFinished);

        mTv1Hours.setText(timeLim.getHour1());
        mTv2Hours.setText(timeLim.getHour2());

        mTv1Min.setText(timeLim.getMin1());
        mTv2Min.setText(timeLim.getMin2());

        mTv1Sec.setText(timeLim.getSec1());
        mTv2Sec.setText(timeLim.getSec2());
      }

      // Left empty, so the last tick's values stay on screen when the countdown ends.
      public void onFinish() {
      }
    }.start();
  }
}
