/*
 * Clipboard support for base mode through the system ClipboardManager. Copy writes the current
 * line, or every history entry, as expression=answer text. Paste accepts only text that parses as
 * a long and appends it one character at a time as value symbols. isPastable applies the same
 * check, so callers can test before pasting.
 */
package realmax.core.base;

import android.content.ClipData;
import android.content.ClipData.Item;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

import realmax.core.common.RealMaxClipBoard;
import realmax.core.common.expression.Expression;
import realmax.core.common.expression.ExpressionHistory;
import realmax.core.common.expression.SavedExpression;
import realmax.math.service.Symbol;

public class BaseClipBoard implements RealMaxClipBoard {
	
	private Expression expression;
	
	private Context context;

	public BaseClipBoard(Expression expression, Context context){
		this.expression = expression;
		this.context = context;
	}
	
	@Override
	public String copyToClipBoard() {
		// For example, LCD text 1+2 and answer 3 give "1+2=3".
		String expText = expression.getLCDText() + "=" + expression.getAnswer().getValue();
		ClipboardManager clipboard =
				(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		//	Creates a new text clip to put on the clipboard 
		ClipData clip = ClipData.newPlainText("label", expText);
		clipboard.setPrimaryClip(clip);
		
		return expText;
	}

	@Override
	public String copyHistoryToClipBoard() {
		ExpressionHistory expressionHistory = expression.getExpressionHistory();
		
		StringBuilder builder = new StringBuilder();
		// Each history entry becomes one newline-terminated line, so an empty history copies an
		// empty string.
		for (SavedExpression savedExpression : expressionHistory.getAll()){
			String expText = getLCDText(savedExpression.getExpression()) + "=" +
					savedExpression.getAnswer().getValue() + "\n";
			builder.append(expText);
		}
		
		String fExpText = builder.toString();
		
		ClipboardManager clipboard =
				(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Creates a new text clip to put on the clipboard 
		ClipData clip = ClipData.newPlainText("label", fExpText);
		clipboard.setPrimaryClip(clip);
		
		return fExpText;
	}
	
	/**
	 * Joins the display text of each symbol in order; an empty list gives "".
	 */
	public String getLCDText(List<Symbol> expression) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < expression.size(); i++) {
			text.append(expression.get(i).getUiText());
		}
		return text.toString();
	}

	@Override
	public void pasteFromClipBoard() {
		ClipboardManager clipboard =
			(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		
		if (clipboard.hasPrimaryClip()){
			ClipDescription description = clipboard.getPrimaryClipDescription();
			if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
				// Only the first clip item is read.
				Item item = clipboard.getPrimaryClip().getItemAt(0);
				CharSequence sequence = item.getText();
				if (sequence != null) {
					try {
						String clipText = sequence.toString();
						// The parse only validates. Text that is not a decimal long, such as
						// "12.5" or "1A", is dropped silently, while a leading minus passes, e.g.
						// "-42".
						Long.valueOf(clipText);
						
						// A finished calculation is cleared, so the pasted number starts a new
						// expression instead of extending the old one.
						if (expression.isEvaluated()){
							expression.clearExpression();
						}
						
						// Each character becomes its own value symbol, e.g. "-42" appends "-", "4"
						// and "2".
						for (int i = 0; i < clipText.length(); i++){
							Symbol symbol = Symbol.createValue(
									clipText.substring(i, i+1));
							expression.append(symbol);
							expression.setNoEvaluated();
						}
					} catch (NumberFormatException e){}
				}
			}
		}
	}

	@Override
	public boolean isPastable() {
		ClipboardManager clipboard =
				(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip()){
			ClipDescription description = clipboard.getPrimaryClipDescription();
			if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
				Item item = clipboard.getPrimaryClip().getItemAt(0);
				CharSequence sequence = item.getText();
				if (sequence != null) {
					try {
						Long.valueOf(sequence.toString());
						return true;
					} catch (NumberFormatException e){}
				}
			}
		}
		return false;
	}

}
