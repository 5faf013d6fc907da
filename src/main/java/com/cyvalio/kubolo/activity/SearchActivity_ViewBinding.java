/*
 * Connects SearchActivity to its search layout. The constructor looks up each id under source and
 * casts it into the target field. The back button, the search button and the text views skey1 to
 * skey8 and key1 to key8 also get a debouncing listener that hands the tapped view to
 * target.onClick(View). unbind runs in a fixed order: it nulls the twenty-two target fields,
 * detaches and drops the eighteen listeners, then clears target, so a second call throws. The
 * activity must not read these fields after unbind.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds the search screen's views into SearchActivity's fields and sends the back button, the
 * search button and the sixteen keyword views to target.onClick. The view fields below exist only
 * so unbind can detach those listeners again.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Non-null from the constructor until the last line of unbind; null there marks the binding as
   * already cleared.
   */
  protected T target;
  private View ibLeftView;
  private View classTitleSearchTextView;
  private View skey1View;
  private View skey2View;
  private View skey3View;
  private View skey4View;
  private View skey5View;
  private View skey6View;
  private View skey7View;
  private View skey8View;
  private View key1View;
  private View key2View;
  private View key3View;
  private View key4View;
  private View key5View;
  private View key6View;
  private View key7View;
  private View key8View;

  /**
   * Runs on the UI thread. source must contain every listed id with the expected widget class;
   * otherwise the lookup or cast fails during binding instead of at first use.
   */
  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: found, cast into the target field,
    // kept in its *View field, then given its listener.
    View view;
    // The back button and the search button are the only clickable views not cast to TextView;
    // they are cast to ImageButton and Button.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    ibLeftView = view;
    // The debouncing listener drops a tap that arrives before the previous click's reset has run,
    // so a fast double tap reaches onClick once. All eighteen listeners forward the view, so
    // onClick tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_title_search_text, "field 'classTitleSearchText' and method 'onClick'");
    target.classTitleSearchText = Utils.castView(view, R.id.class_title_search_text, "field 'classTitleSearchText'", Button.class);
    classTitleSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views and sortSearchBtn are bound with no listener, so taps on them never reach
    // onClick; only the field is set.
    target.viewActHelpcenterNouse1 = Utils.findRequiredView(source, R.id.view_act_helpcenter_nouse1, "field 'viewActHelpcenterNouse1'");
    target.viewActChangepwdNouse2 = Utils.findRequiredView(source, R.id.view_act_changepwd_nouse2, "field 'viewActChangepwdNouse2'");
    // Cast to ImageView; a different widget class at this id fails the cast at binding time.
    target.sortSearchBtn = Utils.findRequiredViewAsType(source, R.id.sort_search_btn, "field 'sortSearchBtn'", ImageView.class);
    // skey1 to skey8 repeat one pattern: find by id, cast to TextView, keep the view, and attach a
    // listener that forwards the tapped view.
    view = Utils.findRequiredView(source, R.id.skey1, "field 'skey1' and method 'onClick'");
    target.skey1 = Utils.castView(view, R.id.skey1, "field 'skey1'", TextView.class);
    skey1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey2, "field 'skey2' and method 'onClick'");
    target.skey2 = Utils.castView(view, R.id.skey2, "field 'skey2'", TextView.class);
    skey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey3, "field 'skey3' and method 'onClick'");
    target.skey3 = Utils.castView(view, R.id.skey3, "field 'skey3'", TextView.class);
    skey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey4, "field 'skey4' and method 'onClick'");
    target.skey4 = Utils.castView(view, R.id.skey4, "field 'skey4'", TextView.class);
    skey4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey5, "field 'skey5' and method 'onClick'");
    target.skey5 = Utils.castView(view, R.id.skey5, "field 'skey5'", TextView.class);
    skey5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey6, "field 'skey6' and method 'onClick'");
    target.skey6 = Utils.castView(view, R.id.skey6, "field 'skey6'", TextView.class);
    skey6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey7, "field 'skey7' and method 'onClick'");
    target.skey7 = Utils.castView(view, R.id.skey7, "field 'skey7'", TextView.class);
    skey7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skey8, "field 'skey8' and method 'onClick'");
    target.skey8 = Utils.castView(view, R.id.skey8, "field 'skey8'", TextView.class);
    skey8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // key1 to key8 are a second group of eight handled the same way. Adding a keyword view needs a
    // new field here, its lookup and listener, and matching lines in unbind for both the target
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.key1, "field 'key1' and method 'onClick'");
    target.key1 = Utils.castView(view, R.id.key1, "field 'key1'", TextView.class);
    key1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key2, "field 'key2' and method 'onClick'");
    target.key2 = Utils.castView(view, R.id.key2, "field 'key2'", TextView.class);
    key2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key3, "field 'key3' and method 'onClick'");
    target.key3 = Utils.castView(view, R.id.key3, "field 'key3'", TextView.class);
    key3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key4, "field 'key4' and method 'onClick'");
    target.key4 = Utils.castView(view, R.id.key4, "field 'key4'", TextView.class);
    key4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key5, "field 'key5' and method 'onClick'");
    target.key5 = Utils.castView(view, R.id.key5, "field 'key5'", TextView.class);
    key5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key6, "field 'key6' and method 'onClick'");
    target.key6 = Utils.castView(view, R.id.key6, "field 'key6'", TextView.class);
    key6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key7, "field 'key7' and method 'onClick'");
    target.key7 = Utils.castView(view, R.id.key7, "field 'key7'", TextView.class);
    key7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key8, "field 'key8' and method 'onClick'");
    target.key8 = Utils.castView(view, R.id.key8, "field 'key8'", TextView.class);
    key8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up after every listener is attached and given none; the position of this lookup
    // changes nothing.
    target.categoryHeadEt = Utils.findRequiredViewAsType(source, R.id.category_head_et, "field 'categoryHeadEt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target once into a local for the check and the clearing that follows.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twenty-two target fields, including the four bound without a listener, so the
    // activity stops holding these views.
    target.ibLeft = null;
    target.classTitleSearchText = null;
    target.viewActHelpcenterNouse1 = null;
    target.viewActChangepwdNouse2 = null;
    target.sortSearchBtn = null;
    target.skey1 = null;
    target.skey2 = null;
    target.skey3 = null;
    target.skey4 = null;
    target.skey5 = null;
    target.skey6 = null;
    target.skey7 = null;
    target.skey8 = null;
    target.key1 = null;
    target.key2 = null;
    target.key3 = null;
    target.key4 = null;
    target.key5 = null;
    target.key6 = null;
    target.key7 = null;
    target.key8 = null;
    target.categoryHeadEt = null;

    // Each of the eighteen listeners is removed before its reference is dropped, so a late tap
    // cannot call onClick on an activity whose fields are already null.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    classTitleSearchTextView.setOnClickListener(null);
    classTitleSearchTextView = null;
    skey1View.setOnClickListener(null);
    skey1View = null;
    skey2View.setOnClickListener(null);
    skey2View = null;
    skey3View.setOnClickListener(null);
    skey3View = null;
    skey4View.setOnClickListener(null);
    skey4View = null;
    skey5View.setOnClickListener(null);
    skey5View = null;
    skey6View.setOnClickListener(null);
    skey6View = null;
    skey7View.setOnClickListener(null);
    skey7View = null;
    skey8View.setOnClickListener(null);
    skey8View = null;
    key1View.setOnClickListener(null);
    key1View = null;
    key2View.setOnClickListener(null);
    key2View = null;
    key3View.setOnClickListener(null);
    key3View = null;
    key4View.setOnClickListener(null);
    key4View = null;
    key5View.setOnClickListener(null);
    key5View = null;
    key6View.setOnClickListener(null);
    key6View = null;
    key7View.setOnClickListener(null);
    key7View = null;
    key8View.setOnClickListener(null);
    key8View = null;

    // Sets the marker that the check at the top tests, so this binding cannot be cleared twice.
    this.target = null;
  }
}
