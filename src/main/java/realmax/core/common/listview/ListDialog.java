/*
 * A generic picker dialog that lists items numbered "01", "02" and so on, under a header showing a
 * prefix and the digits typed so far. Subclasses supply the items and wrap each one with its
 * index. reinitializeConsts fills constMap and shows the whole list. With the optional keyboard,
 * onPressed collects up to two digits, and resetAdptorWithIndex narrows the list to indexes
 * starting with them. When one match remains, a delayed task selects it. A selection hides the
 * dialog and passes the wrapper to the listener.
 */
package realmax.core.common.listview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import realmax.ServiceFactory;
import realmax.common.Size;
import realmax.common.ThemeProvider;
import realmax.comp.dialog.Header;
import realmax.comp.dialog.KeyBoard;
import realmax.comp.dialog.KeyBoardListner;
import realmax.comp.dialog.KeyboardEvent;

import unnamed.ListDialogAdapter;
import unnamed.ListDialogSelectionTask;
import unnamed.ListItemWrapperComparator;

public abstract class ListDialog<T> extends Dialog implements KeyBoardListner,
		ListDialogInterface {

	protected Header header;
	protected ListView constListView;
	/**
	 * Maps each zero-padded 1-based index to its wrapper. Rebuilt by reinitializeConsts and read
	 * only by the prefix filter.
	 */
	protected Map<String, ListItemWrapper> constMap = new HashMap<String, ListItemWrapper>();
	/**
	 * Digits typed so far, from zero to two characters. Cleared by the clear key.
	 */
	public String selectedIndex = "";
	protected ThemeProvider themProvider;
	/**
	 * When set, the list height is recomputed on window focus changes.
	 */
	private boolean autoResize = false;
	private int listHeight;
	
	public ListDialogListener listDialogListener;

	public ListDialog(Context context, ListDialogListener listDialogListener,
			boolean showKeyBorad) {
		super(context);
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.listDialogListener = listDialogListener;
		
		themProvider = ServiceFactory.getThemeProvider();
		setTitle("Constants");

		// Example: a 600x900 window gives a dialog width of 500 and a listHeight of 600.
		Size size = themProvider.getCalcWindowSize();
		int width = size.width * 5/6;
		listHeight = size.height * 2/3;
		int height = this.listHeight;

		RelativeLayout layout = new RelativeLayout(getContext());

		header = new Header(getContext(), getHeaderPrefix() + " __");
		// The ids let the RelativeLayout BELOW rules place the list under the header and the
		// keyboard under the list.
		header.setId(1);
		constListView = new ListView(getContext());
		constListView.setId(2);
		// This runs inside the superclass constructor, so a subclass's getAllItems and
		// createWrapper run before that subclass's own fields are initialised.
		reinitializeConsts();
		
		// Heights are in twelfths of listHeight: header 1.5 and list 10.5. With the keyboard, the
		// list gets 6.5 and the keyboard 4. For 600 that is 75/525, or 75/325/200.
		int headerHeight = (int) ((height * 1.5) / 12);
		int listViewHeight = (int) ((height * 10.5) / 12);
		int keyboardHeight = 0;
		
		if(showKeyBorad){
			listViewHeight = (int) ((this.listHeight * 6.5) / 12);
			keyboardHeight = (height * 4) / 12;
		}

		RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
				width, headerHeight);

		RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(
				width, listViewHeight);

		RelativeLayout.LayoutParams keyboardParam = new RelativeLayout.LayoutParams(
				width, keyboardHeight);

		listParam.addRule(RelativeLayout.BELOW, header.getId());
		keyboardParam.addRule(RelativeLayout.BELOW, constListView.getId());

		layout.addView(header, headerParam);
		layout.addView(constListView, listParam);
		if(showKeyBorad){
			// The keyboard gets this dialog as its listener, so its key presses arrive in
			// onPressed.
			layout.addView(new KeyBoard(getContext(), this, width, keyboardHeight),
				keyboardParam);

		}
		setContentView(layout);
	}

	/**
	 * Items 1 to 9 get "01" to "09" and later ones get their plain number, so the 100th item gets
	 * "100". The adapter receives a second set of wrappers from covertToWrappers, sorted by the
	 * comparator, not the objects stored in constMap.
	 */
	protected void reinitializeConsts() {
		constMap.clear();
		List<T> items = getAllItems();
		int i = 1;
		for (T item : items) {
			String number = "";
			if (i < 10) {
				number = "0" + i;
			} else {
				number = String.valueOf(i);
			}
			constMap.put(number, createWrapper(item, number));
			i++;
		}
		ListDialogAdapter adptor = new ListDialogAdapter(this.getContext(), sort(covertToWrappers(items)).toArray(new ListItemWrapper[items.size()]),
				this);
		constListView.setAdapter(adptor);

	}

	/**
	 * Uses the same numbering from a 0-based loop: i < 9 means the item number i+1 is below 10.
	 */
	public List<ListItemWrapper> covertToWrappers(List<T> items){
		List<ListItemWrapper> wrapers = new ArrayList<ListItemWrapper>();
		for(int i = 0; i < items.size(); i++){
			String number = "";
			if (i < 9) {
				number = "0" + (i + 1);
			} else {
				number = String.valueOf( i + 1);
			}
			wrapers.add(createWrapper(items.get(i), number));
		}
		return wrapers;
	}
	
	/**
	 * Its order sets each item's number.
	 */
	protected abstract List<T> getAllItems();
	protected abstract ListItemWrapper createWrapper(Object item, String index);

	/**
	 * A clear resets the digits and the full list. Close hides the dialog. Any other command is
	 * appended only while fewer than two digits are held, so a third digit is ignored.
	 */
	@Override
	public void onPressed(KeyboardEvent event) {
		String command = event.getCommand();
		if (command.equals(KeyBoard.COMMAND_CLEAR)) {
			selectedIndex = "";
			reinitializeConsts();
			header.setText(getHeaderPrefix() + " __");
		}else if(command.equals(KeyBoard.COMMAND_CLOSE)){
			hide();
		} else if (selectedIndex.length() < 2) {
			selectedIndex += event.getCommand();
			resetAdptorWithIndex();
			String text = selectedIndex;
			// One digit shows as "PREFIX 1_", two as "PREFIX 12".
			if (selectedIndex.length() == 1) {
				text += "_";
			}
			header.setText(getHeaderPrefix() + " " + text);
		}
	}

	/**
	 * Keeps the wrappers whose key starts with the typed digits. HashMap order is arbitrary, so
	 * the result is sorted before display. An empty selectedIndex changes nothing. Example: with
	 * keys 01 to 12, typing "1" leaves 10, 11 and 12, and typing "1" then "2" leaves only 12. A
	 * single match schedules ListDialogSelectionTask after 500 ms. No match shows an empty list.
	 */
	protected void resetAdptorWithIndex() {
		List<ListItemWrapper> items = new ArrayList<ListItemWrapper>();
		
		if (selectedIndex.length() > 0) {
			Iterator<Entry<String, ListItemWrapper>> it = constMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, ListItemWrapper> pairs = it
						.next();
				if (pairs.getKey().startsWith(selectedIndex)) {
					items.add(pairs.getValue());
				}
			}
			items = sort(items);
			ListDialogAdapter adapter = new ListDialogAdapter(this.getContext(), items.toArray(new ListItemWrapper[items.size()]),
					this);
			constListView.setAdapter(adapter);
			if(items.size() == 1){
				// A no-argument Handler posts to the calling thread's Looper. Key presses arrive
				// on the UI thread, which has one.
				Handler handler = new Handler();
				handler.postDelayed(new ListDialogSelectionTask(this, items), 500);
			}
		}
	}


	/**
	 * Sorts the given list in place and returns that same list.
	 */
	protected List<ListItemWrapper> sort(List<ListItemWrapper> originalList){
		Collections.sort(originalList, new ListItemWrapperComparator(this));
		return originalList;
	}


	/**
	 * Both selection paths hide first and then notify the listener. With no listener, the dialog
	 * just closes.
	 */
	@Override
	public void fireItemSelectionEvent(ListItemWrapper itemWrapper) {
		hide();
		if (listDialogListener != null) {
			listDialogListener.onItemSelected(itemWrapper);
		}
	}

	public void fireConstSelectionEvent(ListItemWrapper wrapper) {
		hide();
		if (listDialogListener != null) {
			listDialogListener.onItemSelected(wrapper);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(autoResize){
			// All rows are taken to have the first laid-out row's height. An empty list has no
			// row and gets height 0.
			View cellView = constListView.getChildAt(0);
			int cellHeight = cellView == null ? 0 : cellView.getHeight();
			int cellCount = constListView.getCount();
			int listViewHeight = cellHeight * cellCount;
			android.view.ViewGroup.LayoutParams params = constListView.getLayoutParams();
			params.height = listViewHeight;
			constListView.setLayoutParams(params);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Takes effect at the next window focus change, so it must be set before the dialog is shown
	 * to apply at first display.
	 */
	public void setAutoResize(boolean flag){
		this.autoResize = flag;
	}
}
