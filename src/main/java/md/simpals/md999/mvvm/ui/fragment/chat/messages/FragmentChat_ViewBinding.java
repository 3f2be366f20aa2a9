/*
 * Connects a FragmentChat layout to the fragment. The constructor finds every required view by id
 * under the source view, casts it into the matching field, and attaches debounced click listeners.
 * These listeners call the fragment's handlers for send, unlock, delete, scroll to bottom, choose
 * image, back and profile. Each clickable view is also held in a private field of its own. unbind,
 * called once, uses those fields to null the fragment's fields and detach every listener.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.messages;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import md.simpals.md999.R;

public class FragmentChat_ViewBinding implements Unbinder {
  private FragmentChat target;

  /**
   * There are seven of these fields, one per click handler. Three of the views (iv_file,
   * button_back, info_profile) have no field on the fragment, so these fields are the only way
   * unbind can reach them.
   */
  private View view7f0901b8;

  private View view7f090089;

  private View view7f0901a5;

  private View view7f09014f;

  private View view7f0901a7;

  private View view7f0900ae;

  private View view7f090191;

  @UiThread
  public FragmentChat_ViewBinding(final FragmentChat target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recicle, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEvText = Utils.findRequiredViewAsType(source, R.id.ev_send_message, "field 'mEvText'", EditText.class);
    // A single lookup of the send view fills mIvBtnSend and also gets the onSendMessage listener.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvBtnSend' and method 'onSendMessage'");
    target.mIvBtnSend = Utils.castView(view, R.id.iv_send, "field 'mIvBtnSend'", ImageButton.class);
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessage();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'mTvTitle'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tv_time_ago, "field 'mTvTimeAgo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disable_chat, "field 'mBtnDisableChat' and method 'onClickUnlock'");
    target.mBtnDisableChat = Utils.castView(view, R.id.btn_disable_chat, "field 'mBtnDisableChat'", TextView.class);
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlock();
      }
    });
    target.mLvChatBox = Utils.findRequiredViewAsType(source, R.id.lv_writemessage1, "field 'mLvChatBox'", LinearLayout.class);
    target.mLvInfoUser = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'mLvInfoUser'", LinearLayout.class);
    target.mIvWriter = Utils.findRequiredViewAsType(source, R.id.type_write, "field 'mIvWriter'", ImageView.class);
    // mInclude is stored as a plain View with no cast, so a view of any type with that id is
    // accepted.
    target.mInclude = Utils.findRequiredView(source, R.id.include, "field 'mInclude'");
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvMenu' and method 'delete'");
    target.mIvMenu = Utils.castView(view, R.id.iv_delete, "field 'mIvMenu'", AppCompatImageView.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // delete and clickBack receive the clicked view p0, while the other handlers take no
        // argument.
        target.delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'mFab' and method 'onMoveBottom'");
    target.mFab = Utils.castView(view, R.id.floating_action_button, "field 'mFab'", FloatingActionButton.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveBottom();
      }
    });
    // iv_file, button_back and info_profile are looked up only for their clicks. The fragment gets
    // no field for them, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_file, "method 'onChooseImage'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'clickBack'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back handler gets the clicked view, just as delete does.
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_profile, "method 'onClickProfile'");
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChat target = this.target;
    // Calling unbind twice throws on the second call, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the fragment from holding views it no longer shows. Code that reads
    // these fields after unbind gets null.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mEvText = null;
    target.mIvBtnSend = null;
    target.mTvTitle = null;
    target.mTvEmpty = null;
    target.mTvTimeAgo = null;
    target.mBtnDisableChat = null;
    target.mLvChatBox = null;
    target.mLvInfoUser = null;
    target.mIvWriter = null;
    target.mInclude = null;
    target.mIvMenu = null;
    target.mFab = null;

    // Each listener is removed before its view reference is dropped, because the listeners capture
    // the fragment and would otherwise tie it to the views.
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
  }
}
