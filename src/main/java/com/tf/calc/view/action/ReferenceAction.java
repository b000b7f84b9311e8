/*
 * Cycles the cell reference at the caret of a formula through its absolute and relative forms: A1,
 * $A$1, A$1, $A1 and back to A1. actionPerformed picks the text component, which is the cell
 * editor when fired from the book view during editing and otherwise the event source, records its
 * text and caret, and calls rewriteReference. That method splits the text into tokens at operator
 * characters and finds the token holding the character before the caret. isValidReference then
 * parses that token, filling the absolute flags and the column and row parts that the toggle and
 * rebuild read. All this working state lives in fields of the shared singleton, so one call must
 * finish before the next begins.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.text.JTextComponent;

public class ReferenceAction extends com.tf.cvcalc.view.ui.BaseAction {
    /** Action's name */
    public static final String ACTION_NAME = "ReferenceAction"; //$NON-NLS-1$
    
    // Action singleton
    public static ReferenceAction INSTANCE = new ReferenceAction(new com.tf.cvcalc.ctrl.Actor[] { com.tf.cvcalc.view.ui.BookViewActor.INSTANCE});
    
    /**
     * Set for the duration of one actionPerformed and reset to null at its end.
     */
    private JTextComponent textComponent;
    /**
     * True for the book view, the cell field and the formula field; such text is handled only when
     * it starts with "=" and is longer than that sign, which is skipped when splitting and written
     * back when rebuilding.
     */
    private boolean fromTextInput;
    private String text;
    private int caretPos;
    private ArrayList tokens;
    private ArrayList separators;
    private char[] buffer;
    private int bufferLength;
    /**
     * Filled by isValidReference from the dollar signs it finds, then replaced by the next state
     * of the cycle before rebuilding.
     */
    private boolean absoluteColumn;
    private boolean absoluteRow;
    /**
     * The column letters and row digits of the caret reference without dollar signs, e.g. "B" and
     * "2" for "$B$2".
     */
    private String columnPart;
    private String rowPart;
    
    
    /**
     * ReferenceAction Constructor
     * @param actors
     */
    public ReferenceAction(com.tf.cvcalc.ctrl.Actor[] actors) {
        super(ACTION_NAME, actors);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getIconPath() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDescription() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return null;
    }

    public void actionPerformed(ActionEvent ae) {
        com.tf.calc.view.CalcDocumentView frame = 
            (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        
        if(frame != null){
            com.tf.calc.view.CalcBookView bookView = frame.getBookView();
            
            Object target = ae.getSource();
            // From the book view the action only works while a cell is being edited, and it then
            // acts on that cell's text field.
            if(target instanceof com.tf.calc.view.CalcBookView){
                if (!bookView.isEditing()) 
                    return;
                com.tf.calc.view.CalcSheetView sheetView = 
                    (com.tf.calc.view.CalcSheetView) frame.getBookView().getSheetView();
                com.tf.cvcalc.view.ui.text.CellTextField field = sheetView.getCellEditor().getTextField();
                textComponent = field;
            }else{
                textComponent = (JTextComponent) target;
            }
            text = textComponent.getText();
            caretPos = textComponent.getCaret().getDot();
            // With the caret at the start there is no character before it, so there is no
            // reference to rewrite.
            if (caretPos == 0) 
                return;
            
            fromTextInput = target instanceof com.tf.calc.view.CalcBookView || 
                target instanceof com.tf.cvcalc.view.ui.text.CellTextField || target instanceof com.tf.cvcalc.view.ui.text.FormulaTextField;
            if(fromTextInput){
                if(text.startsWith("=") && text.length() > 1){
                    rewriteReference();
                }
            }else{
                rewriteReference();
            }
            textComponent = null;
        }
    }
    
    private void rewriteReference(){
        absoluteColumn = absoluteRow = false;
        
        // The buffer is sized to the whole text, so a single token can never overflow it.
        resetBuffer();
        tokens = new ArrayList();
        separators = new ArrayList();
        char[] array = text.toCharArray();
        int tokenIndex = 0;
        int caretTokenIndex = 0;
        int i = 0;
        if(fromTextInput)
            i = 1;
        // Each operator character closes the current token and is kept as a separator, so after
        // the last token is added tokens has one entry more than separators; "=A1+B2" starts at
        // index 1 and yields tokens "A1" and "B2" with separator "+".
        for (; i < array.length; i++) {
            if (isOperatorChar(array[i])) {
                tokenIndex++;
                String s = String.valueOf(array[i]);
                separators.add(s);
                char[] re = new char[bufferLength];
                System.arraycopy(buffer, 0, re, 0, bufferLength);
                String str = String.valueOf(re);
                tokens.add(str);
                resetBuffer();
            } else {
                appendChar(array[i]);
            }
            
            // The caret token is the one holding the character just left of the caret; if that
            // character is an operator, the index has already moved on, so the token after it is
            // chosen.
            if (i == caretPos - 1) {
                caretTokenIndex = tokenIndex;
            }
        }
        // A caret at the end of the text selects the last token.
        if (caretPos == array.length) {
            caretTokenIndex = tokenIndex;
        }

        if (buffer.length != 0) {
            char[] re = new char[bufferLength];
            System.arraycopy(buffer, 0, re, 0, bufferLength);
            String str = String.valueOf(re);
            tokens.add(str);
        }
        
        // isValidReference has to run before the switch below, because it sets the absolute flags
        // and the column and row parts for this token.
        if (isValidReference((String) tokens.get(caretTokenIndex))) {
            // Next state of the cycle: both absolute becomes row only ("A$1"), row only becomes
            // column only ("$A1"), column only becomes relative ("A1"), and relative becomes both
            // ("$A$1").
            if (absoluteColumn && absoluteRow) {
                absoluteColumn = false;
                absoluteRow = true;
            } else if (!absoluteColumn && absoluteRow) {
                absoluteColumn = true;
                absoluteRow = false;
            } else if (absoluteColumn && !absoluteRow) {
                absoluteColumn = false;
                absoluteRow = false;
            } else if (!absoluteColumn && !absoluteRow) {
                absoluteColumn = true;
                absoluteRow = true;
            }
            // Rebuilds the text from tokens and separators in their original order and replaces
            // only the caret token; its column letters are upper-cased.
            StringBuffer stringbuffer = new StringBuffer();
            int size = tokens.size();
            int m = 0;
            
            if(fromTextInput)
                stringbuffer.append("=");
            
            int returnCaretPos = 0;
            for (int i1 = 0; i1 < size; i1++) {
                if (i1 == caretTokenIndex) {
                    if (absoluteColumn) {
                        stringbuffer.append("$");
                    }
                    stringbuffer.append(columnPart.toUpperCase());

                    if (absoluteRow) {
                        stringbuffer.append("$");
                    }
                    stringbuffer.append(rowPart);
     
                    // The caret goes right after the rewritten reference: "=A1+B2" with the caret
                    // at the end becomes "=A1+$B$2" with the caret at 8.
                    returnCaretPos = stringbuffer.length();
                } else {
                    stringbuffer.append(tokens.get(i1));
                }
                if(i1 < size-1){
                    stringbuffer.append(separators.get(m++));
                }
            }
            String returnString = stringbuffer.toString();
            textComponent.setText(returnString);
            textComponent.setCaretPosition(returnCaretPos);
        }
    }
    
    private void resetBuffer(){
        buffer = new char[text.length()];
        bufferLength = 0;
    }
    private void appendChar(char c){
        buffer[bufferLength++] = c;
    }
    
    /**
     * Accepts an optional "$" before the column and before the row, then letters and one run of
     * digits. For "$B$2", ci ends at 2, the index of the row's "$", which gives columnPart "B" and
     * rowPart "2". It also sets absoluteColumn and absoluteRow as a side effect.
     */
    private boolean isValidReference(String s) {
        if(s.length() < 2) return false;
        char[] c = s.toCharArray();
        if (!isLetter(c[0])) { // 첫글자가 $거나 영문자이가
            if (c[0] != '$' || !isLetter(c[1])) {
                return false;
            }
        }
		boolean afterDollar = false;
		int lastDigit = -1, ci = -1;
		for (int n = 0; n < c.length; n++) {
			// A second "$" with no letter or digit in between fails, so "$$A1" is rejected.
			if (c[n] == '$') {
                if(!afterDollar) {
                    afterDollar = true;
                    
                } else {
                    return false;
                }
			} else if (isDigit(c[n])) {
                // Digits must form one run: in "A1B2" the digit at index 3 does not follow the
                // previous digit at index 1, so the token fails.
                if(lastDigit == -1 || lastDigit == n-1) {
                    // digits must be contiguous
                    
                    // $가 row사이에 있나?
                    if(lastDigit == -1) {
                        // ci marks where the row part begins and is moved back one when the run
                        // follows a "$", so it then points at that sign.
                        ci = n;
                        if(afterDollar) {
                            absoluteRow = true;
                            ci -= 1;
                        }
                    }
                    
                    lastDigit = n;
                    afterDollar = false;
                } else {
                    return false;
                }
			} else if (isLetter(c[n])) {
				if(afterDollar) {
                    absoluteColumn = true;
                }
                afterDollar = false;
            } else {
                return false;
            }
        }
        // Without any digit there is no row part, so the token is not a reference.
        if(ci == -1) return false;
        // With an absolute column the leading "$" is left out of columnPart, and with an absolute
        // row the "$" at ci is left out of rowPart.
        if (absoluteColumn) {
            columnPart = s.substring(1, ci);
        } else {
            columnPart = s.substring(0, ci);
        }
		
		if(absoluteRow){
			rowPart = s.substring(ci+1);
		} else {
			rowPart = s.substring(ci);
        }
        if (!isValidColumn(columnPart)) {
			return false;
        }
        if (!isValidRow(rowPart)) {
			return false;
		}
		return true;
	}

	/**
	 * One or two letters are accepted. Two-letter columns stop at IV, so "IW" and "JA" fail.
	 */
	private boolean isValidColumn(String st) {
		int length = st.length();
		if (length == 0 || length > 2) {
			return false;
        }
        if (length == 1) {
            return true;
        } else if (length == 2) {
            char[] c = st.toCharArray();
            if ('I' < c[0] && c[0] < 'a' || 'i' < c[0]) {
                return false;
            }

            if (c[0] == 'i' || c[0] == 'I') {
                if ('V' < c[1] && c[1] < 'a' || 'v' < c[1]) {
                    return false;
                }
            }
        }
        return true;
	}

	/**
	 * Accepts 1 to 5 characters with no leading zero, and at most 65536 when there are five
	 * characters; "0", "012" and "65537" fail.
	 */
	private boolean isValidRow(String st) {
		int length = st.length();
		if (length == 0 || length > 5) {
			return false;
		}
		if (length == 1) {
			if (st.equals("0")) {
				return false;
			}
		} else if (2 <= length && length <= 5) {
			if (st.substring(0, 1).equals("0")) {
				return false;
			}
			//65536
			if (length == 5 && Integer.parseInt(st) > 65536) {
				return false;
			}
		}
		return true;
	}
    
    /**
     * Including ":" and "!" means each end of a range such as "A1:B2", and a cell after a sheet
     * name, is toggled on its own.
     */
    private boolean isOperatorChar(char c) {
        return (c == '-' || c == '+' || c == '*' || c == '/' || c == '!'
                || c == '^' || c == '&' || c == '(' || c == ')' || c == '=' || c == '|'
                    || c == ',' || c == '.' || c == '<' || c == '>' || c == ':' || c == ';' );
    }
    
    private boolean isLetter(char c) {
        if(('A' <= c && 'Z' >= c) || ('a' <= c && 'z' >= c)) return true;
        return false;
    }
    private boolean isDigit(char c) {
        if(('0' <= c && '9' >= c)) return true;
        return false;
    }
}
