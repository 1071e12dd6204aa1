/*
 * Shows a full-screen, half-transparent dialog with a title, one text field and a confirm button,
 * and passes the entered text to the static main view. The constructor only stores settings.
 * onCreate builds the views and turns the stored mode, flag and return-type codes into Android
 * input-type and IME options. It also applies an optional length limit, then focuses the field and
 * opens the soft keyboard after a short delay. Confirming by button or keyboard action hands the
 * text over, hides the keyboard and dismisses; the back key only hides the keyboard and dismisses.
 */
package com.IxteBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class tqEditBoxDialog extends Dialog {
	/**
	 * Ids for the three views; the RelativeLayout rules in onCreate use them as anchors to put the
	 * field below the title and left of the button.
	 */
	private static final int ID_TEXTVIEWTITLE = 1001;
    private static final int ID_INPUTEDIT = 1002;
    private static final int ID_DONEBUTTON = 1003;
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Back closes the dialog without calling insertText, so the typed text is dropped; the key
        // event still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	closeKeyboard();
            this.dismiss();
            bShowEdit = false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    /**
     * Codes callers pass as inputMode; onCreate maps each to an InputType class, and a code
     * outside 0 to 6 leaves the mode bits at their initial 0.
     */
    private final int kEditBoxInputModeAny = 0;
	private final int kEditBoxInputModeEmailAddr = 1;
	private final int kEditBoxInputModeNumeric = 2;
	private final int kEditBoxInputModePhoneNumber = 3;
	private final int kEditBoxInputModeUrl = 4;
	private final int kEditBoxInputModeDecimal = 5;
	private final int kEditBoxInputModeSingleLine = 6;

	/**
	 * Codes for inputFlag, mapped in onCreate to capitalization, password or no-suggestion bits;
	 * the password flag is 0.
	 */
	private final int kEditBoxInputFlagPassword = 0;
	private final int kEditBoxInputFlagSensitive = 1;
	private final int kEditBoxInputFlagInitialCapsWord = 2;
	private final int kEditBoxInputFlagInitialCapsSentence = 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

	/**
	 * Codes for returnType, mapped to the IME action shown on the keyboard's enter key; an unknown
	 * code gets IME_ACTION_NONE, like the default.
	 */
	private final int kKeyboardReturnTypeDefault = 0;
	private final int kKeyboardReturnTypeDone = 1;
	private final int kKeyboardReturnTypeSend = 2;
	private final int kKeyboardReturnTypeSearch = 3;
	private final int kKeyboardReturnTypeGo = 4;

    private TextView mTextViewTitle;
    private EditText mInputEditText;
    private Button mDoneButton;

    /**
     * Stays two spaces unless the constructor gets a non-empty title; mMessage stays null unless a
     * non-empty message is given.
     */
    private String mTitle = "  ";
    private String mMessage;
    private int mInputMode = kEditBoxInputModeSingleLine;
    private int mInputFlag = kEditBoxInputFlagInitialCapsAllCharacters;
    private int mReturnType = kKeyboardReturnTypeDefault;
    private int mMaxLength = 0;
    private boolean mIsMultiline = false;
    
    /**
     * Static, so a hint set by one dialog's constructor stays for every later dialog that passes
     * no hint; the button label changes only when this field is assigned.
     */
    public static String mButtonText = "完成";
    public static String mHint = "<请输入>";
    /**
     * Android InputType bits built in onCreate from the mode and flag codes, then OR'ed together
     * for setInputType.
     */
    private int mInputModeContraints;
	private int mInputFlagConstraints;
    
    /**
     * Every confirm path calls insertText on this, so it must be assigned before the user can
     * confirm.
     */
    public static C3GLSurfaceView mMainView = null;
    public static native void SendInputFinish(int nResult);
    /**
     * Set true on construction and false when the dialog closes by back key, keyboard action or
     * button, so other code in the package can read whether the editor is open.
     */
    static boolean bShowEdit = false;
    
    public tqEditBoxDialog(final Context context, String title, String message, int maxLength, boolean isMultiline, 
    		String hint, int inputMode, int inputFlag, int returnType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        
        bShowEdit = true;
        
        // A null or empty title, message or hint keeps the current value, so an empty string
        // cannot clear any of them.
        if(title != null && title.length() > 0)
        {
        	mTitle = title;
        }
        if(message != null && message.length() > 0)
        {
        	mMessage = message;
        }
        if(hint != null && hint.length() > 0)
        {
        	mHint = hint;
        }
        mInputMode = inputMode;
        mInputFlag = inputFlag;
        mReturnType = returnType;
        mMaxLength = maxLength;
        mIsMultiline = isMultiline;
    }
    
    /**
     * Asks the input method to show for the edit field; the delayed task in onCreate requests
     * focus on the field just before calling this.
     */
    private void openKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditText, 0);
    }

    /**
     * Uses the field's window token, so it needs the views built by onCreate; every close path
     * calls this before dismiss.
     */
    private void closeKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window dialogWindow = getWindow();
        // ARGB 0x80000000 is black at about half opacity, dimming whatever lies behind the dialog.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        final RelativeLayout main = new RelativeLayout(getContext());
        final RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Creation of text view.
        mTextViewTitle = new TextView(getContext());
        mTextViewTitle.setId(ID_TEXTVIEWTITLE);
        // Creation of input text field.
        mInputEditText = new EditText(getContext());
        mInputEditText.setId(ID_INPUTEDIT);
        // Creation of done button
        mDoneButton = new Button(getContext());
        mDoneButton.setId(ID_DONEBUTTON);

        // Creation of text view layout.
        final RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = textViewParams.rightMargin = convertDipsToPixels(10);
        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        main.addView(mTextViewTitle, textViewParams);

        // Creation of input text field layout.
        final RelativeLayout.LayoutParams editViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        editViewParams.leftMargin = editViewParams.rightMargin = convertDipsToPixels(10);
        editViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editViewParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWTITLE);
        // LEFT_OF names the button before the button is added; RelativeLayout resolves these id
        // rules when it lays out, so the addView order does not matter.
        editViewParams.addRule(RelativeLayout.LEFT_OF, ID_DONEBUTTON);
        main.addView(mInputEditText, editViewParams);

        // Creation of button layout.
        final RelativeLayout.LayoutParams buttonViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonViewParams.rightMargin = convertDipsToPixels(10);
        buttonViewParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWTITLE);
        buttonViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning the bottoms puts the button on the same row as the field, under the title.
        buttonViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_INPUTEDIT);
        main.addView(mDoneButton, buttonViewParams);

        // Edittext layer.
        setContentView(main, mainParams);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Update title and message text.
        mTextViewTitle.setText(mTitle);
        mInputEditText.setText(mMessage);
        mDoneButton.setText(mButtonText);
        mInputEditText.setHint(mHint);
        
        int myImeOptions = mInputEditText.getImeOptions();
		// NO_EXTRACT_UI keeps the keyboard from covering the screen with its own full-screen
		// editor. The value is read back so that each return-type case below keeps this flag.
		mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		myImeOptions = mInputEditText.getImeOptions();
		// E.g. mode 2 gives a signed number field; when isMultiline is true, the text multi-line
		// bit is OR'ed in after this switch whatever the mode.
		switch (mInputMode) {
		case kEditBoxInputModeAny:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;
		case kEditBoxInputModeEmailAddr:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case kEditBoxInputModeNumeric:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModePhoneNumber:
			mInputModeContraints = InputType.TYPE_CLASS_PHONE;
			break;
		case kEditBoxInputModeUrl:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case kEditBoxInputModeDecimal:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
			| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModeSingleLine:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT;
			break;
		default:
			break;
		}
		if(mIsMultiline){
			mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);

		switch (mInputFlag) {
		case kEditBoxInputFlagInitialCapsAllCharacters:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		case kEditBoxInputFlagInitialCapsWord:///< Capitalize the first letter of each word.
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case kEditBoxInputFlagInitialCapsSentence:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case kEditBoxInputFlagPassword:
			// A number mode gets the number password variation; any other mode gets the text class
			// with the text password variation. The other flags only add bits to the mode's class.
			mInputFlagConstraints = (mInputModeContraints & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
					? InputType.TYPE_NUMBER_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case kEditBoxInputFlagSensitive:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;
		default:
			break;
		}
		// This call sets the final type from the mode bits and flag bits. E.g. mode 6 with flag 4
		// gives TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_CHARACTERS.
		mInputEditText.setInputType(mInputFlagConstraints | mInputModeContraints);
		
		// myImeOptions already holds the no-extract flag, so each case adds only its action.
		switch (mReturnType) {
		case kKeyboardReturnTypeDefault:///< No special action for the enter key.
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_NONE);
			break;
		case kKeyboardReturnTypeDone:///< Specifies that the string "Done" should be displayed on the application enter key.
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_DONE);
			break;
		case kKeyboardReturnTypeSend:///< Specifies that the string "Send" should be displayed instead of "Return" on the application enter key.
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeSearch:///< Specifies that the string "Search" should be displayed instead of "Return" on the application enter key.
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_SEARCH);
			break;
		case kKeyboardReturnTypeGo:///< Specifies that the string "Go" should be displayed instead of "Return" on the application enter key.
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_GO);
			break;
		default:
			mInputEditText.setImeOptions(myImeOptions | EditorInfo.IME_ACTION_NONE);
			break;
		}
		
		// The limit applies only when positive; 0, the default, or a negative value leaves length
		// unlimited. setFilters replaces the field's filters with this one LengthFilter.
		if(mMaxLength > 0)
		{
			InputFilter[] filter = new InputFilter[1];
			filter[0] = new LengthFilter(mMaxLength);
			mInputEditText.setFilters(filter);
		}

		// Focus the field and open the keyboard after 200 ms.
		new Handler().postDelayed(new Runnable() {
			// The Handler is created on the thread running onCreate, so this runs on that thread;
			// setSelection puts the cursor after any preset message.
			public void run() {
				mInputEditText.requestFocus();
				mInputEditText.setSelection(mInputEditText.length());
				openKeyboard();
			}
		}, 200);

		mInputEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent e) {
				// Single-line: any real IME action submits. IME_NULL means enter arrived as a key
				// event, which the next branch handles. Multi-line fields fall through to false,
				// so the editor handles enter itself.
				if (!mIsMultiline && (actionId != EditorInfo.IME_NULL)) {
					// Hand the text to the main view.
					mMainView.insertText(mInputEditText.getText().toString());
					closeKeyboard();
					dismiss();
					bShowEdit = false;
					return true;
				}else if(!mIsMultiline && (actionId == EditorInfo.IME_NULL)){
					// A null event has no key action to check, so it is left unhandled.
					if (e == null) {
						return false;
					}
					// Only the key-down event submits, so one enter press hands the text over
					// once.
					if (e.getAction() == KeyEvent.ACTION_DOWN) {
						// Hand the text to the main view.
						mMainView.insertText(mInputEditText.getText().toString());
						closeKeyboard();
						dismiss();
						bShowEdit = false;
						return true;
					}
				}
				return false;
			}
		});

		mDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button submits even in multi-line mode, where the keyboard's enter key only
				// adds lines.
				mMainView.insertText(mInputEditText.getText().toString());
				closeKeyboard();
				dismiss();
				bShowEdit = false;
			}
		});
	}

    /**
     * Rounds dips × density: e.g. 10 dips at density 1.5 gives 15 px, and at 2.625 gives 26.25,
     * rounded to 26.
     */
    private int convertDipsToPixels(final float dips) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dips * scale);
    }
}
