/*
 * Implements a progress dialog that draws its own layout instead of ProgressDialog's. initView
 * inflates a frame with a title and a message, and buildContent fills the frame's content area
 * with one of two layouts: a horizontal bar with size and percent texts, file name and state lines
 * and an optional cancel button, or a spinner. Until the progress bar exists, the progress setters
 * only store their values in fields, and buildContent replays those values once the bar is built.
 * In horizontal style each change to max or progress sends a message to a ProgressUpdateHandler,
 * which rewrites the number and percent texts from the bar. Title, buttons, style and content view
 * are read only while onCreate builds the views, so they must be set before show().
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cy_life.mobile.R;

import java.text.NumberFormat;

@SuppressLint("InflateParams")
public class CustomProgressDialog extends ProgressDialog{
	/**
	 * Used to inflate the layouts and to resolve title string resources.
	 */
	private Context context;
	private String title;
    public String positiveButtonText;
    private OnClickListener positiveListener;
    public String negativeButtonText;
    OnClickListener negativeListener;
    /**
     * Chooses the layout in buildContent: STYLE_HORIZONTAL, the constructor's default, builds the
     * bar layout, and any other value builds the spinner layout.
     */
    private int style;
    /**
     * Set by the overridden setContentView. When non-null, initView keeps the content container's
     * existing children and, unless a message is pending, adds this view to them.
     */
    private View customContentView;

    /**
     * Written on every setMessage call; initView shows it in the frame's message view.
     */
    private String pendingMessage;
    private CharSequence pendingFileName;
    private CharSequence pendingFileState;
	private Drawable progressDrawable;
	private Drawable indeterminateDrawable;
    /**
     * Message stored while no progress bar exists; buildContent replays it through setMessage.
     */
    private CharSequence messageText;
	
    /**
     * buildContent assigns "%s/%s" when it builds the horizontal layout, replacing any earlier
     * value.
     */
    String progressNumberFormat;
	TextView progressNumberView;
	private TextView messageView;
	private TextView fileNameView;
	private TextView fileStateView;
	TextView progressPercentView;
	/**
	 * Null until buildContent runs; each progress setter and getter checks it to choose between
	 * the bar and the stored fields.
	 */
	ProgressBar progressBar = null;
	NumberFormat percentFormat;
	
	/**
	 * Values stored while progressBar is null; buildContent replays each one only when it is above
	 * zero.
	 */
	private int max;
	private int progress;
	private int secondaryProgress;
	private boolean indeterminate;
	/**
	 * True between onStart and onStop; setProgress writes to the bar only while it is true.
	 */
	private boolean started;
	/**
	 * Increments requested before the bar exists add up here: calling incrementProgressBy(5) twice
	 * gives 10, which buildContent applies once.
	 */
	private int pendingIncrement;
	private int pendingSecondaryIncrement;

	/**
	 * Receives an empty message when the negative button is clicked, so it must be set through
	 * setCancelHandler before that button is used.
	 */
	Handler cancelHandler;
	
    /**
     * Created only for the horizontal style and stays null for the spinner; notifyProgressUpdate
     * checks the style before using it.
     */
    private Handler progressUpdater;
    
	public CustomProgressDialog(Context context) {
		super(context);
		style = ProgressDialog.STYLE_HORIZONTAL;
		this.context = context;
		
	}

	public void setCancelHandler(Handler handler ){
		this.cancelHandler = handler;
	}
	
	/**
	 * Inflates the frame, sets the title and builds the content for the current style. The content
	 * container is cleared before buildContent runs, unless a custom content view was set.
	 */
	protected CustomProgressDialog initView(){
        // The frame is attached with addContentView. The setContentView call at the end only
        // records it, because that method is overridden below.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_progress_dlg, null);
        
        addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = (TextView) customView.findViewById(R.id.title);
        // title is null when it was never set, and setText(null) leaves the title empty.
        titleView.setText(title);
        
        messageView =  (TextView) customView.findViewById(R.id.message);
        // A pending message takes precedence: when one is set, the custom content view is not
        // added here.
        if ( pendingMessage != null) {
        	messageView.setText(pendingMessage);
        }
        else if( customContentView != null ){
        	((LinearLayout) customView.findViewById(R.id.content)).removeAllViews();  
        	((LinearLayout) customView.findViewById(R.id.content)).addView(customContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
        }

        if( customContentView == null )
        	((LinearLayout) customView.findViewById(R.id.content)).removeAllViews();
        // buildContent appends to the same container, so when a custom content view was set the
        // built layout follows it.
        buildContent( (LinearLayout) customView.findViewById(R.id.content) );
        // Because setContentView is overridden, this only stores the frame in customContentView;
        // it does not replace the dialog's content.
        setContentView(customView);
		
		return this;
	}

	// dialog's methods
    public CustomProgressDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public CustomProgressDialog setPositiveButton(String text, OnClickListener listener) {
        this.positiveButtonText = text;
        this.positiveListener = listener;
        return this;
    }
    public CustomProgressDialog setNegativeButton(String text, OnClickListener listener) {
        this.negativeButtonText = text;
        this.negativeListener = listener;
        return this;
    }  
	
	protected void buildContent(LinearLayout content){
        LayoutInflater inflater = LayoutInflater.from(context);
		if (this.style == ProgressDialog.STYLE_HORIZONTAL) {
			// The no-argument Handler binds to the looper of the thread running buildContent, the
			// one calling onCreate, so update messages are handled on that thread.
			this.progressUpdater = new ProgressUpdateHandler( this);
			// inflate dialog_progress_dlg_horizontal
			View view =  inflater.inflate(R.layout.dialog_progress_dlg_horizontal, null);
			this.progressBar = (ProgressBar) view.findViewById(R.id.hori_progress);
			this.progressNumberView = (TextView) view.findViewById(R.id.progress_number);
            this.progressNumberFormat = "%s/%s";
            this.progressPercentView = (TextView) view.findViewById(R.id.progress_percent);
            // There are no fraction digits, so 0.25 is shown as 25% in the default locale's
            // percent format.
            this.percentFormat = NumberFormat.getPercentInstance();
            this.percentFormat.setMaximumFractionDigits(0);
            
            this.fileNameView =  (TextView) view.findViewById(R.id.file_name);
            // A file name or state set before these views existed is applied now.
            if( this.pendingFileName  != null)
            	this.setFileName(this.pendingFileName);
            this.fileStateView =  (TextView) view.findViewById(R.id.file_state);
            if( this.pendingFileState != null){
            	this.setFileState(this.pendingFileState);
            }
            	
            // The cancel button is shown only when a negative text was set, and it gets a click
            // handler only if a negative listener was also given.
            if (negativeButtonText != null) {    
            	Button button;
            	
            	button = (Button)view.findViewById(R.id.negativeButton);
            	button.setText(negativeButtonText);

                if (negativeListener != null) {
                	button = (Button)view.findViewById(R.id.negativeButton);
	            	// NegativeButtonListener first sends a message to cancelHandler, then calls
	            	// negativeListener.
	            	button.setOnClickListener(new NegativeButtonListener(this));
                }
            }
            else {
            	view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            content.addView(view);
		}
		else {
			// inflate dialog_progress_dlg_spin
			View view = inflater.inflate(R.layout.dialog_progress_dlg_spin, null);
			this.progressBar = (ProgressBar) view.findViewById(R.id.spin_progress);
            this.messageView = (TextView) view.findViewById(R.id.message);
			content.addView(view);
		}
		
        // Replays the values stored while progressBar was null. Stored values of zero or below are
        // skipped, while the indeterminate flag is always applied.
        if (this.max > 0) {
            setMax(this.max);
        }
        if (this.progress > 0) {
            setProgress(this.progress);
        }
        if (this.secondaryProgress> 0) {
            setSecondaryProgress(this.secondaryProgress);
        }
        if (this.pendingIncrement > 0) {
            incrementProgressBy(this.pendingIncrement);
        }
        if (this.pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(this.pendingSecondaryIncrement);
        }
        if (this.progressDrawable != null) {
            setProgressDrawable(this.progressDrawable);
        }
        if (this.indeterminateDrawable != null) {
            setIndeterminateDrawable(this.indeterminateDrawable);
        }
        if (this.messageText != null) {
            setMessage(this.messageText);
        }
        setIndeterminate(this.indeterminate);
        
        // Sends one update so the number and percent texts show the replayed values.
        this.notifyProgressUpdate();
	}

    /**
     * Only the horizontal style has number and percent views and a progressUpdater to refresh
     * them.
     */
    private void notifyProgressUpdate() {
        if (this.style== ProgressDialog.STYLE_HORIZONTAL) {
            this.progressUpdater.sendEmptyMessage(0);
        }
    }

    /**
     * Before the view exists, the name is kept and applied when the horizontal layout is built. In
     * spin style fileNameView stays null, so the name is never shown.
     */
    public void setFileName(CharSequence fileName) {
    	if( fileNameView != null){
    		fileNameView.setText(fileName);
    	}
    	else{
    		this.pendingFileName = fileName;
    	}
    }
    /**
     * The cast selects the CharSequence overload; without it this method would call itself.
     */
    public void setFileName(String fileName) {
    	this.setFileName((CharSequence)fileName);
    }
    
    public void setFileState(CharSequence fileState) {
    	if( fileStateView != null){
    		fileStateView.setText(fileState);
    	}
    	else{
    		this.pendingFileState = fileState;
    	}
    }
    public void setFileState(String fileState) {
    	this.setFileState((CharSequence)fileState);
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts; key repeats and the up event are
        // ignored, so the listener runs once per press.
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 ) {
    		if( this.positiveListener != null )
    			this.positiveListener.onClick(this, BUTTON_NEGATIVE);
        }
		// The key still goes to the default handling after the listener runs.
		return super.dispatchKeyEvent(event);
	}	

	@Override
	public int getMax() {
        // Reads the bar once it exists, otherwise the stored field. Pending increments are not
        // added to the stored value.
        int i = this.progressBar != null ? this.progressBar.getMax() : this.max;
        return i;
	}

	@Override
	public int getProgress() {
        int i = this.progressBar != null ? this.progressBar.getProgress() : this.progress;
        return i;
	}

	@Override
	public int getSecondaryProgress() {
        int i = this.progressBar != null ? this.progressBar.getSecondaryProgress() : this.secondaryProgress;
        return i;
	}

	@Override
	public void incrementProgressBy(int diff) {
        // Before the bar exists the difference is accumulated, and buildContent applies it later.
        if (this.progressBar != null) {
            this.progressBar.incrementProgressBy(diff);
            notifyProgressUpdate();
        } else {
            this.pendingIncrement= (this.pendingIncrement + diff);
        }
	}

	@Override
	public void incrementSecondaryProgressBy(int diff) {
        if (this.progressBar != null) {
            this.progressBar.incrementSecondaryProgressBy(diff);
            notifyProgressUpdate();
        } else {
            this.pendingSecondaryIncrement = (this.pendingSecondaryIncrement + diff);
        }
	}

	@Override
	public boolean isIndeterminate() {
        boolean i = this.progressBar != null ? this.progressBar.isIndeterminate() : this.indeterminate;
        return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called, so ProgressDialog's built-in layout is never created;
		// initView supplies the whole view tree.
		initView(); 
	}

	@Override
	public void onStart() {
        super.onStart();
		this.started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.started = false;
	}

	@Override
	public void setButton(CharSequence text, OnClickListener listener) {
		// The cast requires text to be a String or null; any other CharSequence throws
		// ClassCastException.
		this.setPositiveButton((String)text, listener);
	}

	@Override
	public void setButton2(CharSequence text, OnClickListener listener) {
		this.setNegativeButton((String)text, listener);
	}

	@Override
	public void setContentView(View view) {
		// Does not call super. The view is only stored and is placed in the content container when
		// initView runs, so it must be set before show().
		this.customContentView = view;
	}

	@Override
	public void setIndeterminate(boolean indeterminate) {
		if (this.progressBar != null) {
            this.progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
	}

	@Override
	public void setIndeterminateDrawable(Drawable d) {
		if (this.progressBar != null) {
            this.progressBar.setIndeterminateDrawable(d);
        } else {
            this.indeterminateDrawable = d;
        }
	}

	@Override
	public void setMax(int max) {
        if (this.progressBar != null) {
            this.progressBar.setMax(max);
            notifyProgressUpdate();
        } else {
            this.max = max;
        }
	}

	/**
	 * Writes into messageView: the frame's message view in horizontal style, the spin layout's own
	 * in spin style. message must be a String or null for the cast below.
	 */
	@Override
	public void setMessage(CharSequence message) {
        if (this.progressBar != null) {
            this.messageView.setText(message);
        } else {
            this.messageText= message;
        }
		this.pendingMessage = (String)message;
	}

	@Override
	public void setProgress(int value) {
        // Besides the bar, setProgress also needs started; before onStart or after onStop the
        // value is only stored.
        if (this.started && this.progressBar != null) {
            this.progressBar.setProgress(value);
            notifyProgressUpdate();
        } else {
            this.progress = value;
        }
	}

	@Override
	public void setProgressDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setProgressDrawable(d);
        } else {
        	this.progressDrawable= d;
        }
	}

	@Override
	public void setProgressNumberFormat(String format) {
		// ProgressUpdateHandler passes this format two arguments, the formatted progress and then
		// the formatted max.
		this.progressNumberFormat = format;
	}

	@Override
	public void setProgressStyle(int style) {
		// Read only in buildContent, so changing the style after the dialog is created does not
		// switch layouts.
		this.style = style;
	}

	@Override
	public void setSecondaryProgress(int secondaryProgress) {
        if (this.progressBar != null) {
            this.progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressUpdate();
        } else {
        	this.secondaryProgress = secondaryProgress;
        }
	}

	@Override
	public void setTitle(int resId) {
		// getText returns a CharSequence, and a styled string resource is not a String, so this
		// cast needs a plain string resource.
		this.title = (String)context.getText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		// title must be a String or null for this cast.
		this.title = (String)title;
	}
	
}
