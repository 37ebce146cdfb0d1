/*
 * Rebuilds a progress bar's drawables that come from its XML attributes. It reads the
 * indeterminate and progress drawables, rebuilds them, and sets them back on the bar. Bitmap
 * layers become rounded shapes that repeat the bitmap along the width. The progress and
 * secondary-progress layers are wrapped in left-anchored horizontal clips. Animation frames are
 * converted the same way and forced to full level. The first bitmap met during this is kept for
 * later callers.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

class ProgressBarTinter
{
	/**
	 * The order matters: index 0 is read as the indeterminate drawable and index 1 as the progress
	 * drawable.
	 */
	private static final int[] TINT_ATTRS = {
		android.R.attr.indeterminateDrawable, 
		android.R.attr.progressDrawable};

	private Bitmap tintBitmap;
	
	private final ProgressBar progressBar;
	
	ProgressBarTinter(ProgressBar bar)
	{
		progressBar = bar;
	}
	
	void applyAttributes(AttributeSet set, int defStyleAttr)
	{
		Context context = progressBar.getContext();
		int[] attrs = TINT_ATTRS;
		TypedArray arr = context.obtainStyledAttributes(set, attrs, defStyleAttr, 0);
		StyledAttributes tintArray = new StyledAttributes(context, arr);
		
		Drawable d = tintArray.getCachedDrawable(0);
		if(d != null)
		{
			d = fixAnimationLevels(d);
			progressBar.setIndeterminateDrawable(d);
		}
		d = tintArray.getCachedDrawable(1);
		if(d != null)
		{
			d = tintDrawable(d, false);
			progressBar.setProgressDrawable(d);
		}
		// The typed array is recycled only after both drawables have been read from it.
		tintArray.array.recycle();
	}
	
	/**
	 * clip is true only for progress or secondary-progress layers and for animation frames. It
	 * decides whether a converted bitmap is wrapped in a ClipDrawable.
	 */
	private Drawable tintDrawable(Drawable d, boolean clip)
	{
		if(d instanceof TintableDrawable)
		{
			TintableDrawable td = (TintableDrawable) d;
			Drawable drawable = td.getWrappedDrawable();
			if(drawable != null)
			{
				drawable = tintDrawable(drawable, clip);
				// The wrapper object itself is kept and returned; only its inner drawable is
				// replaced.
				td.setWrappedDrawable(drawable);
			}
			return d;
		}
		else if(d instanceof LayerDrawable)
		{
			LayerDrawable ld = (LayerDrawable) d;
			int layers = ld.getNumberOfLayers();
			Drawable[] copy = new Drawable[layers];
			for(int l = 0; l < layers; ++l)
			{
				int id = ld.getId(l);
				d = ld.getDrawable(l);
				boolean subclip = id == android.R.id.progress || 
					id == android.R.id.secondaryProgress;
				copy[l] = tintDrawable(d, subclip);
			}
			// A new LayerDrawable is built from the converted layers. The original ids are copied
			// onto it so the bar can still find its progress layers by id.
			LayerDrawable layer = new LayerDrawable(copy);
			for(int l = 0; l < layers; ++l)
			{
				int id = ld.getId(l);
				layer.setId(l, id);
			}
			return layer;
		}
		else if(d instanceof BitmapDrawable)
		{
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap bmp = bd.getBitmap();
			if(tintBitmap == null)
				tintBitmap = bmp;
			ShapeDrawable shape = new ShapeDrawable(createCornerShape());
			// The bitmap repeats along the width and its edge pixels stretch along the height, so
			// the shape fills any bar length.
			Shader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, 
				Shader.TileMode.CLAMP);
			shape.getPaint().setShader(shader);
			shape.getPaint().setColorFilter(bd.getPaint().getColorFilter());
			return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : 
				shape;
		}
		else
		{
			return d;
		}
	}
	
	/**
	 * Only AnimationDrawable is rebuilt here; any other drawable is returned unchanged.
	 */
	private Drawable fixAnimationLevels(Drawable d)
	{
		if(d instanceof AnimationDrawable)
		{
			AnimationDrawable ad = (AnimationDrawable) d;
			int count = ad.getNumberOfFrames();
			AnimationDrawable copy = new AnimationDrawable();
			copy.setOneShot(ad.isOneShot());
			for(int i = 0; i < count; ++i)
			{
				d = tintDrawable(ad.getFrame(i), true);
				// 10000 is the top drawable level, so each clipped frame is drawn in full and not
				// cut off by the clip.
				d.setLevel(10000);
				copy.addFrame(d, ad.getDuration(i));
			}
			copy.setLevel(10000);
			d = copy;
		}
		return d;
	}
	
	private Shape createCornerShape()
	{
		float r = 5;
		// Each of the four corners gets an x and a y radius of 5, which gives eight values.
		float[] values = {r,r, r,r, r,r, r,r};
		return new RoundRectShape(values, null, null);
	}
	
	Bitmap getTintBitmap()
	{
		return tintBitmap;
	}
}
