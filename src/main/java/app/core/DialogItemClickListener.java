/*
 * Forwards a tap on a list row inside a dialog to the builder's click listener, passing the row
 * index, and then closes that dialog.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener
{
	final DialogHolder.DialogBuilder holder;
	
	final DialogHolder dialog;
	
	DialogItemClickListener(DialogHolder.DialogBuilder holder, DialogHolder dialog)
	{
		this.holder = holder;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> p1, View v, int index, long id)
	{
		// The listener runs before dismiss, so it still gets the open dialog and the index of the
		// tapped row.
		holder.onClickListener.onClick(dialog.dialog, index);
		dialog.dialog.dismiss();
	}
}
