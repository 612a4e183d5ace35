/*
 * Moves calculator text between the expression and the system clipboard as plain text. A single
 * copy writes "LCD text=answer" for the current expression. A history copy writes one such line
 * per saved entry, built by getLCDText from each entry's symbols. A paste accepts only text that
 * parses as a number, clears an evaluated expression first, and appends one symbol per character.
 * isPastable applies the same clipboard and number checks without changing anything.
 */
package realmax.core.sci;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.util.List;

import realmax.core.common.RealMaxClipBoard;
import realmax.core.common.expression.Expression;
import realmax.core.common.expression.ExpressionHistory;
import realmax.core.common.expression.SavedExpression;
import realmax.math.service.Symbol;

public class SciClipBoard implements RealMaxClipBoard{
	private Expression expression;
	private Context context;
	
	public SciClipBoard(Expression expression, Context context){
		this.expression = expression;
		this.context = context;
	}
	@Override
	public String copyToClipBoard() {
		// Example: an LCD showing "2+3" with answer 5 gives "2+3=5", which is also returned to the
		// caller.
		String copyText = expression.getLCDText() + "=" +expression.getAnswer().getValue();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		ClipData clip = ClipData.newPlainText("label", copyText);
		clipboard.setPrimaryClip(clip);
		return copyText;
	}

	@Override
	public String copyHistoryToClipBoard() {
		ExpressionHistory history = expression.getExpressionHistory();
		List<SavedExpression> savedExpression = history.getAll();
		StringBuilder sbBuilder = new StringBuilder();
		for(SavedExpression exp : savedExpression){
			// Every line, including the last, ends with a newline. An empty history puts an empty
			// string on the clipboard.
			sbBuilder.append(getLCDText(exp.getExpression()) + "=" + exp.getAnswer().getValue() + "\n");
		}
		
		String copyText = sbBuilder.toString();
		
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		ClipData clip = ClipData.newPlainText("label", copyText);
		clipboard.setPrimaryClip(clip);
		return copyText;
	}
	
	/**
	 * Joins the UI text of the symbols in order, with no separator.
	 */
	public String getLCDText(List<Symbol> expression){
		StringBuilder sbBuilder = new StringBuilder();
		for(int i = 0; i < expression.size(); i++){
			sbBuilder.append(expression.get(i).getUiText());
		}
		return sbBuilder.toString();
	}
	
	

	@Override
	public void pasteFromClipBoard() {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = null;
		// When there is no plain-text clip, the paste does nothing.
		if(!(clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))){
			
		}else{
			data = clipboard.getPrimaryClip();
			// Only the first item of the clip is read.
			ClipData.Item pasteInfo = data.getItemAt(0);
			CharSequence paste = pasteInfo.getText();
			if(paste != null){
				String text = paste.toString();
				try{
					// The parse only checks that the text is a number. The text is then written in
					// plain digits, "1.5E3\n" as "1500", and appended one character per symbol, so
					// "1.5" becomes three symbols.
					Double.valueOf(text);
					text = new BigDecimal(text.trim()).toPlainString();
					// Either parse failing throws before this point, so a rejected paste leaves
					// the expression untouched. An evaluated expression is cleared so the pasted
					// number starts new input.
					if(expression.isEvaluated()){
						expression.clearExpression();
					}
					for(int i = 0; i < text.length(); i++){
						Symbol symbol = Symbol.createValue(text.substring(i, i + 1));
						expression.append(symbol);
						// Each append leaves the expression marked not evaluated.
						expression.setNoEvaluated();
					}
				}catch(NumberFormatException ex){
					
				}
			}
		}
	}

	@Override
	public boolean isPastable() {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = null;
		// Same check as the paste: the clip must exist and be plain text.
		if(!(clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))){
			
		}else{
			data = clipboard.getPrimaryClip();
			ClipData.Item pasteInfo = data.getItemAt(0);
			CharSequence paste = pasteInfo.getText();
			if(paste != null){
				String text = paste.toString();
				try{
					Double.valueOf(text);
					return true;
				}catch(NumberFormatException ex){
				}
			}
		}
		// Reached when there is no plain-text clip, the text is null, or it does not parse as a
		// number.
		return false;
	}

}
