/*
 * Gives the child RadioButtons of a RadioGroup a segmented-control look. updateChildren runs after
 * inflation and after each colour setter; it restyles every child through styleButton and overlaps
 * neighbours by the stroke width. styleButton sets a text colour per checked state and a
 * background whose checked shape is a TransitionDrawable, kept in drawables by view id.
 * CornerRadiiHelper rounds only the outer corners of the row or column. Check changes go to an
 * internal listener, which animates the newly and previously checked drawables, records the new id
 * and then forwards the event to the listener stored by setOnCheckedChangeListener.
 */
package com.garteno.heartrate.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garteno.pulseoximeter.R;

import java.util.HashMap;

import o.Styleable;

public class SegmentedGroup extends RadioGroup {
   public int tintColor;
   public int uncheckedColor;
   public Resources resources;
   /**
    * Maps a child view id to that child's TransitionDrawable, so the internal listener can animate
    * by id.
    */
   public HashMap drawables = new HashMap();

   public Float cornerRadius;
   public int strokeWidth;
   public CornerRadiiHelper cornerHelper;
   /**
    * Holds the view id of the checked button, not its position; 0 is treated as nothing recorded.
    */
   public int checkedIndex;
   public OnCheckedChangeListener checkedChangeListener;

   /**
    * Text colour of the checked button; uncheckedTextColor is used for the others.
    */
   public int checkedColor = Color.WHITE;
   public int uncheckedTextColor;

   public SegmentedGroup(Context context) {
      super(context);

      resources = getResources();
      tintColor = resources.getColor(R.color.radio_button_selected_color);
      uncheckedColor = resources.getColor(R.color.radio_button_unselected_color);
      uncheckedTextColor = resources.getColor(R.color.radio_button_unselected_text_color);
      Resources res = getResources();
      strokeWidth = (int) res.getDimension(R.dimen.radio_button_stroke_border);
      cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
      cornerHelper = new CornerRadiiHelper(cornerRadius);
   }

   public SegmentedGroup(Context context, AttributeSet attrs) {
      super(context, attrs);

      resources = getResources();
      tintColor = resources.getColor(R.color.radio_button_selected_color);
      uncheckedColor = resources.getColor(R.color.radio_button_unselected_color);
      uncheckedTextColor = resources.getColor(R.color.radio_button_unselected_text_color);
      Resources res = getResources();
      strokeWidth = (int) res.getDimension(R.dimen.radio_button_stroke_border);
      this.cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
      // Attributes are read before the helper is built, so a corner radius set in XML reaches its
      // radii arrays.
      readAttributes(attrs);
      cornerHelper = new CornerRadiiHelper(cornerRadius);
   }

   /**
    * These static accessors are how the anonymous listener in styleButton reads and writes this
    * group's state.
    */
   public static HashMap getDrawables(SegmentedGroup group) {
      return group.drawables;
   }

   public static int getCheckedIndex(SegmentedGroup group) {
      return group.checkedIndex;
   }

   public static void setCheckedIndex(SegmentedGroup group, int checkedIndex) {
      group.checkedIndex = checkedIndex;
   }

   public static OnCheckedChangeListener getCheckedChangeListener(SegmentedGroup group) {
      return group.checkedChangeListener;
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();

      // Children exist only once inflation has finished, so styling cannot happen in the
      // constructor.
      updateChildren();
   }

   @Override
   public void onViewRemoved(View child) {
      super.onViewRemoved(child);
      // The key is the boxed view id, which matches the key put in styleButton.
      drawables.remove(child.getId());
   }

   @Override
   public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
      // The listener is stored rather than passed to super, because RadioGroup's own slot holds
      // the internal listener that forwards to this one.
      checkedChangeListener = listener;
   }

   /**
    * Each colour setter rebuilds the drawables of every child.
    */
   public void setTintColor(int tintColor) {
      this.tintColor = tintColor;
      updateChildren();
   }

   public void setTintColor(int tintColor, int checkedColor) {
      this.tintColor = tintColor;
      this.checkedColor = checkedColor;
      updateChildren();
   }

   public void setUnCheckedTintColor(int unCheckedTintColor, int unCheckedTextColor) {
      this.uncheckedColor = unCheckedTintColor;
      this.uncheckedTextColor = unCheckedTextColor;

      updateChildren();
   }

   public final void styleButton(View child) {
      int checked = cornerHelper.getCheckedDrawableRes();
      int unchecked = cornerHelper.getUncheckedDrawableRes();
      RadioButton button = (RadioButton) child;
      // The first matching state wins: unchecked buttons get uncheckedTextColor and checked ones
      // get checkedColor.
      int[][] states = {
         {-android.R.attr.state_checked},
         {android.R.attr.state_checked},
      };
      int[] colors = new int[]{uncheckedTextColor, checkedColor};
      ColorStateList colorStateList = new ColorStateList(states, colors);
      button.setTextColor(colorStateList);
      // mutate gives each shape its own state, so colouring one does not change other drawables
      // loaded from the same resource.
      Drawable checkedNormal = resources.getDrawable(checked).mutate();
      Drawable uncheckedNormal = resources.getDrawable(unchecked).mutate();

      ((GradientDrawable) checkedNormal).setColor(tintColor);
      ((GradientDrawable) checkedNormal).setStroke(strokeWidth, tintColor);

      ((GradientDrawable) uncheckedNormal).setStroke(strokeWidth, tintColor);
      ((GradientDrawable) uncheckedNormal).setColor(uncheckedColor);

      ((GradientDrawable) checkedNormal).setCornerRadii(cornerHelper.getRadii(child));
      ((GradientDrawable) uncheckedNormal).setCornerRadii(cornerHelper.getRadii(child));

      // setColor is called twice, so the pressed fill ends as the tint colour at alpha 50 of 255,
      // drawn over the normal unchecked shape.
      Drawable uncheckedPressed = resources.getDrawable(unchecked).mutate();
      ((GradientDrawable) uncheckedPressed).setStroke(strokeWidth, tintColor);
      ((GradientDrawable) uncheckedPressed).setColor(uncheckedColor);
      ((GradientDrawable) uncheckedPressed).setCornerRadii(cornerHelper.getRadii(child));
      ((GradientDrawable) uncheckedPressed).setColor(Color.argb(50, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)));

      LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{uncheckedNormal, uncheckedPressed});

      Drawable[] layers = {
         uncheckedNormal,
         checkedNormal
      };

      // Layer 0 is the unchecked shape and layer 1 the checked one; a new transition shows layer
      // 0.
      TransitionDrawable stateSelected = new TransitionDrawable(layers);

      if (button.isChecked()) {
         // A zero-length reverse on a fresh transition shows the checked layer at once.
         stateSelected.reverseTransition(0);
         checkedIndex = button.getId();
      }

      StateListDrawable background = new StateListDrawable();
      // Order matters because the first match wins: unchecked and pressed gets the tinted layer,
      // and anything else falls through to the wildcard transition.
      background.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, layerDrawable);
      background.addState(StateSet.WILD_CARD, stateSelected);

      drawables.put(child.getId(), stateSelected);

      child.setBackground(background);

      // Each styled child installs a new identical listener in RadioGroup's slot, and the last one
      // stays.
      super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            TransitionDrawable checkedDrawable = (TransitionDrawable) SegmentedGroup.getDrawables(SegmentedGroup.this).get(checkedId);

            if (checkedDrawable != null) {
               // Example: with A recorded and B checked, B fades to its checked layer over 200 ms,
               // A fades back, and then B is recorded.
               checkedDrawable.reverseTransition(200);
            }

            if (SegmentedGroup.getCheckedIndex(SegmentedGroup.this) != 0) {
               TransitionDrawable drawable = (TransitionDrawable) SegmentedGroup.getDrawables(SegmentedGroup.this).get(SegmentedGroup.getCheckedIndex(SegmentedGroup.this));

               if (drawable != null) {
                  drawable.reverseTransition(200);
               }
            }

            SegmentedGroup.setCheckedIndex(SegmentedGroup.this, checkedId);

            if (SegmentedGroup.getCheckedChangeListener(SegmentedGroup.this) != null) {
               SegmentedGroup.getCheckedChangeListener(SegmentedGroup.this).onCheckedChanged(group, checkedId);
            }

         }
      });
   }

   public final void readAttributes(AttributeSet attrs) {
      // Indexes are positions in the styleable array: 0 is stroke width, 1 checked text, 2 corner
      // radius, 3 tint, 4 unchecked text and 5 unchecked fill; each falls back to its resource
      // default.
      int[] attrsArray = Styleable.SegmentedGroup;
      TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);

      try {
         strokeWidth = (int) ta.getDimension(0,
            getResources().getDimension(R.dimen.radio_button_stroke_border));
         cornerRadius = ta.getDimension(2,
            getResources().getDimension(R.dimen.radio_button_conner_radius));
         tintColor = ta.getColor(3,
            getResources().getColor(R.color.radio_button_selected_color));
         checkedColor = ta.getColor(1,
            getResources().getColor(android.R.color.white));
         uncheckedColor = ta.getColor(5,
            getResources().getColor(R.color.radio_button_unselected_color));
         uncheckedTextColor = ta.getColor(4,
            getResources().getColor(R.color.radio_button_unselected_text_color));
      } finally {
         // Recycling in finally returns the TypedArray even if a read throws.
         ta.recycle();
      }
   }

   public void updateChildren() {
      // A fresh map drops entries left over from earlier styling.
      drawables = new HashMap();
      int count = super.getChildCount();

      for (int i = 0; i < count; i++) {
         final View child = getChildAt(i);

         styleButton(child);

         // The last child keeps its margins; every other child gets a negative end or bottom
         // margin equal to the stroke width, so that adjacent borders overlap; for example, a 2 px
         // stroke gives a margin of -2.
         if (i == count - 1) {
            break;
         }

         LayoutParams params = (RadioGroup.LayoutParams) child.getLayoutParams();
         // Only width, height and weight are copied, so the margins set here replace any earlier
         // ones.
         LayoutParams newParams = new LayoutParams(params.width, params.height, params.weight);

         if (getOrientation() == HORIZONTAL) {
            newParams.setMargins(0, 0, -strokeWidth, 0);
         } else {
            newParams.setMargins(0, 0, 0, -strokeWidth);
         }

         child.setLayoutParams(newParams);
      }
   }

   public class CornerRadiiHelper {
      public final int checkedRes = R.drawable.radio_checked;
      public final int uncheckedRes = R.drawable.radio_unchecked;
      /**
       * Inner corners use 0.1 dp instead of zero.
       */
      public final float smallRadius = TypedValue.applyDimension(
         TypedValue.COMPLEX_UNIT_DIP,
         0.1f,
         getResources().getDisplayMetrics());
      /**
       * Starting at -1 makes the first updateRadii call compute radii.
       */
      public int childCount = -1;
      public int childIndex = -1;
      public float[] radii;
      public float radius;
      public final float[] leftRoundedRadii;
      public final float[] rightRoundedRadii;
      public final float[] squareRadii;
      public final float[] allRoundedRadii;
      public final float[] topRoundedRadii;
      public final float[] bottomRoundedRadii;

      public CornerRadiiHelper(float radius) {
         this.radius = radius;
         // GradientDrawable takes eight values, an x/y pair for each of top-left, top-right,
         // bottom-right and bottom-left; this array rounds top-left and bottom-left.
         leftRoundedRadii = new float[]{radius, radius, smallRadius, smallRadius, smallRadius, smallRadius, radius, radius};
         rightRoundedRadii = new float[]{smallRadius, smallRadius, radius, radius, radius, radius, smallRadius, smallRadius};
         squareRadii = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius};
         allRoundedRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
         topRoundedRadii = new float[]{radius, radius, radius, radius, smallRadius, smallRadius, smallRadius, smallRadius};
         bottomRoundedRadii = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, radius, radius, radius, radius};
      }

      public float[] getRadii(View view) {
         // Returns one of the shared final arrays, not a copy.
         updateRadii(getChildCount(), getChildIndex(view));

         return radii;
      }

      public final int getChildCount() {
         return SegmentedGroup.this.getChildCount();
      }

      public int getCheckedDrawableRes() {
         return checkedRes;
      }

      public int getUncheckedDrawableRes() {
         return uncheckedRes;
      }

      public final int getChildIndex(View child) {
         return indexOfChild(child);
      }

      public final void updateRadii(int childCount, int childIndex) {
         // Skips the work when the count and index are the same as on the previous call.
         if (this.childCount == childCount && this.childIndex == childIndex) {
            return;
         }

         this.childCount = childCount;
         this.childIndex = childIndex;

         // Example: three horizontal children at indexes 0, 1 and 2 get left, square and right
         // radii; a single child is rounded on all corners.
         if (childCount == 1) {
            radii = allRoundedRadii;
         } else if (childIndex == 0) {
            radii = (getOrientation() == HORIZONTAL ? leftRoundedRadii : topRoundedRadii);
         } else if (childIndex == (childCount - 1)) {
            radii = (getOrientation() == HORIZONTAL ? rightRoundedRadii : bottomRoundedRadii);
         } else {
            radii = squareRadii;
         }
      }
   }
}
