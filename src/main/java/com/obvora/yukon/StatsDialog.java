/*
 * Builds a statistics dialog that covers the game view. The constructor lays out read-only rows in
 * rounded boxes and tags each value view with a numeric id, and refreshStats fills those views
 * from game.getStats. The copy button slides in a panel from createPanel that repeats each value
 * as a check row. buildMessage then reads those check boxes and the same value views by id to
 * assemble text in one of several formats. The other factories build small popups whose buttons
 * are icon cells cut from one sheet, and sendBytes and sendString frame data for background
 * threads.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;
import com.obvora.widget.AnimatedViewFlipper;
import com.obvora.widget.BorderedFrame;
import com.obvora.widget.CenteredLinearLayout;
import com.obvora.widget.CheckRow;
import com.obvora.widget.EnabledFrame;
import com.obvora.widget.RoundedStateDrawable;
import com.obvora.yukon.locale.LocalizedStrings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Serves as the click listener for the summary panel's buttons (301, 317 and 333 when shown); the
 * copy panel and the popups give their buttons to separate listener objects that receive this
 * dialog.
 */
public class StatsDialog extends Dialog implements OnClickListener {
	final Context context;
	/**
	 * The game view the dialog covers: its game supplies every value, its size and screen position
	 * set the window, and it receives the close action.
	 */
	final GameView parent;
	/**
	 * Taken from the game view's app field; it supplies screen scaling, text size, drawables, the
	 * icon sheet and every localized string used here.
	 */
	final BaseTheme theme;
	/**
	 * Both are four units passed through scaleForScreen; padding insets each option button's frame
	 * and margin insets its icon and label row.
	 */
	private final int padding, margin;
	/**
	 * The popup last shown through showDialog, or null; showDialog dismisses it before showing
	 * another, and dismissDialog clears it.
	 */
	Dialog currentDialog;
	/**
	 * Holds the summary panel as its first child and then each copy panel added by onClick, so
	 * showNext moves to the newest one.
	 */
	final AnimatedViewFlipper container;
	final ScrollView scrollView;
	/**
	 * The last export or import thread started by sendBytes or sendString; volatile so a thread
	 * other than the one that wrote it sees the newest reference.
	 */
	volatile Thread worker;
	// Base address of the stats server that export and import post to; a run or test may point it
	// at another server (e.g. the stand-in on http://127.0.0.1:PORT) before the dialog is used.
	static String statsServer = "http://stats-server.example";

	/**
	 * Check rows of the copy panel, assigned each time createPanel runs and read by buildMessage.
	 * The time, extra and alt rows are made only in scored mode and stay null otherwise, while
	 * timeRowMain and the count and total rows exist after any createPanel call.
	 */
	private CheckRow timeRowMain, timeRowExtra, timeRowLast;
	private CheckRow extraRowOne, extraRowTwo;
	private CheckRow altRowOne, altRowTwo;
	private CheckRow countRowOne, countRowTwo, countRowThree;
	private CheckRow totalRowOne, totalRowTwo, totalRowThree;

	// /////////////////////////////////////////////////////////////////////////

	public StatsDialog(Context context, GameView gameView) {
		// Options style for the dialog window; positionWindow later sizes the window to the game
		// view.
		super(context, R.style.Theme_Options);
		this.context = context;
		this.parent = gameView;
		this.theme = gameView.app;
		this.padding = theme.scaleForScreen(4);
		this.margin = theme.scaleForScreen(4);
		this.container = new AnimatedViewFlipper(this.context);
		// refreshLayout sets this background again from the theme's current drawable.
		container.setBackgroundDrawable(theme.themeDrawable);
		currentDialog = null;

		final YukonGame game = parent.game;
		final LocalizedStrings s = gameView.app.strings;
		// Scored mode adds the extra time rows and the best and average sections. Every later
		// place that reads ids 350, 351, 360, 370, 373 or 374 is guarded by this same flag,
		// because those views are never created otherwise.
		final boolean scored = game.isScored();

		// /////////////////////////////////////////////////////////////////////

		final ButtonPanel panel = new ButtonPanel(context, theme, s.getStatisticsTitle(),
				s.getPanelSubtitle());
		// Button id 301 with base id 300; onClick dismisses the dialog on 301 and passes that id
		// on to the game view.
		panel.addPrimaryButton(context, "", 301, 300, this);
		// On a TV (tvMode) there is no copy button, so the 317 branch of onClick and createPanel can
		// never be reached there.
		if (!theme.tvMode)
			panel.addSecondaryButton(context, "", 317, 300, this);
		// Id 333 makes onClick build and show the options popup.
		panel.addSecondaryButton(context, "", 333, 300, this);

		// /////////////////////////////////////////////////////////////////////

		final ScrollView scroller = theme.createScrollView(context);
		// The scroll view can take focus in both key and touch navigation, so key focus can land
		// on it when nothing else holds it.
		scroller.setFocusable(true);
		scroller.setFocusableInTouchMode(true);
		scrollView = scroller;

		// /////////////////////////////////////////////////////////////////////

		final LinearLayout contentLayout = new CenteredLinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// State 0 selects the last-game heading and any other state the session heading;
		// createPanel makes the same choice and buildMessage picks its matching line the same way.
		TextView textView = createLabel(game.getState() == 0 ? s.getLastGameTitle()
				: s.getSessionTitle());
		// Headings get twice the popup spacing on the left and top and none below, so each sits
		// just above its box; every heading here and in createPanel uses this padding.
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);

		// Each box is a padded wrapper around a ring from createRoundedBox, whose own padding
		// equals the border so the rows sit inside the ring.
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// A move count of zero shows --:-- instead of a formatted time; buildMessage later
			// copies whatever text view 370 holds.
			final String totalTimeString = game.getMoveCount() == 0 ? "--:--" : GameScreen
					.formatTime(game.getMoveCount(), false);

			// Value view 358 holds the deck's game number; it is built in both modes because
			// buildMessage reads it without a guard.
			innerLayout.addView(createRow(s.getGameNumberLabel(),
					String.valueOf(game.getDeck().getGameNumber()), 358));
			// Score (360) and time (370) are written once here; refreshStats does not touch them.
			if (scored) {
				final ViewGroup scoreRow = createRow(s.getScoreLabel(), String.valueOf(game.getScore()),
						360);
				final ViewGroup timeRow = createRow(s.getTimeLabel(), totalTimeString, 370);
				innerLayout.addView(createDivider());
				innerLayout.addView(scoreRow);
				innerLayout.addView(createDivider());
				innerLayout.addView(timeRow);
			}

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		if (scored) {
			textView = createLabel(s.getBestTitle());
			textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
					0);
			contentLayout.addView(textView);
			wrapper = new FrameLayout(context);
			wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

			{
				final LinearLayout innerLayout = new LinearLayout(context);
				innerLayout.setOrientation(LinearLayout.VERTICAL);

				// Best score and time start empty; refreshStats writes 351 and 350 at the end of
				// the constructor.
				innerLayout.addView(createRow(s.getScoreLabel(), "", 351));
				innerLayout.addView(createDivider());
				innerLayout.addView(createRow(s.getTimeLabel(), "", 350));

				innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				frame.addView(innerLayout);
			}

			wrapper.addView(frame);
			contentLayout.addView(wrapper);
		}

		if (scored) {
			textView = createLabel(s.getAverageTitle());
			textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
					0);
			contentLayout.addView(textView);
			wrapper = new FrameLayout(context);
			wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

			{
				final LinearLayout innerLayout = new LinearLayout(context);
				innerLayout.setOrientation(LinearLayout.VERTICAL);

				// Average score and time (373 and 374), also written by refreshStats.
				final ViewGroup scoreRow = createRow(s.getScoreLabel(), "", 373);
				final ViewGroup timeRow = createRow(s.getTimeLabel(), "", 374);

				innerLayout.addView(scoreRow);
				innerLayout.addView(createDivider());
				innerLayout.addView(timeRow);

				innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				frame.addView(innerLayout);
			}

			wrapper.addView(frame);
			contentLayout.addView(wrapper);
		}

		textView = createLabel(s.getCountsTitle());
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);
		wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// Count rows 352 to 354 exist in both modes, which is why refreshStats and
			// buildMessage read them unguarded.
			final ViewGroup wonRow = createRow(s.getWonLabel(), "", 352);
			final ViewGroup lostRow = createRow(s.getLostLabel(), "", 353);
			final ViewGroup percentRow = createRow(s.getPercentLabel(), "", 354);

			innerLayout.addView(wonRow);
			innerLayout.addView(createDivider());
			innerLayout.addView(lostRow);
			innerLayout.addView(createDivider());
			innerLayout.addView(percentRow);

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		// /////////////////////////////////////////////////////////////////////

		textView = createLabel(s.getTotalsTitle());
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);
		wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// Total rows 355 to 357; row 357 is labelled with the session title and shows the
			// session score with a won or lost label.
			final ViewGroup wonRow = createRow(s.getWonLabel(), "", 355);
			final ViewGroup lostRow = createRow(s.getLostLabel(), "", 356);
			final ViewGroup sessionRow = createRow(s.getSessionTitle(), "", 357);

			innerLayout.addView(wonRow);
			innerLayout.addView(createDivider());
			innerLayout.addView(lostRow);
			innerLayout.addView(createDivider());
			innerLayout.addView(sessionRow);

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		// /////////////////////////////////////////////////////////////////////

		scrollView.addView(contentLayout);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The copy panel's scroller takes 61500, so the two scroll views carry distinct ids.
		scrollView.setId(61000);

		// /////////////////////////////////////////////////////////////////////

		panel.setContent(scrollView);
		container.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// /////////////////////////////////////////////////////////////////////

		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// refreshStats finds views through the dialog's window, so it must follow setContentView;
		// before it none of the ids could be found.
		refreshStats();
	}

	/**
	 * Builds a copy panel repeating the summary as check rows, reading each value's current text
	 * from the summary views by id, so it needs the constructor's content view. It overwrites the
	 * row fields on each call, so buildMessage reads the most recently built panel. Its buttons go
	 * to a ViewFlipClickListener rather than to onClick.
	 */
	private View createPanel(Context context) {
		final YukonGame game = parent.game;
		final LocalizedStrings s = parent.app.strings;
		final ViewFlipClickListener listener = new ViewFlipClickListener(this);
		final ButtonPanel panel = new ButtonPanel(context, theme, s.getShareStatsLabel());
		// Primary button 381 and secondary button 397, both on base 380, are handled by the flip
		// listener.
		panel.addPrimaryButton(context, "", 381, 380, listener);
		final Button copyOne = panel.addSecondaryButton(context, "", 397, 380,
				listener);

		// /////////////////////////////////////////////////////////////////////

		final ScrollView scroller = theme.createScrollView(context);

		final LinearLayout contentLayout = new CenteredLinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Check box ids run upward from 61501. timeRowMain takes 61501 and, in scored mode,
		// the two extra time rows take 61502 and 61503. The two increments inside the scored block
		// move nextId to 61504 so the later rows do not reuse those ids. Without scoring,
		// nextId stays at 61502 and the counts rows start there.
		int nextId = 61502;
		// Continuing the ids in scored mode: best rows take 61504 and 61505, average rows 61506
		// and 61507, counts 61508 to 61510 and totals 61511 to 61513. Unscored, counts take 61502
		// to 61504 and totals 61505 to 61507.
		final boolean scored = game.isScored();

		TextView textView = createLabel(game.getState() == 0 ? s.getLastGameTitle()
				: s.getSessionTitle());
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);

		FrameLayout wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// Score and time can be copied only after state 0 with a non-zero score; the time row
			// also needs a non-zero move count, the same value that made view 370 show --:--.
			final boolean canCopyTimes = game.getState() == 0 && game.getScore() != 0;

			// The last two flags are grouped and groupEnd. When there are no scored rows, this
			// single row both starts and ends its group.
			timeRowMain = createCheckRow(s.getGameNumberLabel(), ((TextView) findViewById(358)).getText()
					.toString(), true, true, !scored, 61501);
			innerLayout.addView(timeRowMain);
			if (scored) {
				nextId++;
				timeRowExtra = createCheckRow(s.getScoreLabel(), ((TextView) findViewById(360))
						.getText().toString(), canCopyTimes, false, false, 61502);
				// Disabling uses the same condition as the initial check, so a row that cannot be
				// copied is both unchecked and locked.
				timeRowExtra.setEnabled(canCopyTimes);
				theme.configureView(timeRowExtra);
				innerLayout.addView(createDivider());
				innerLayout.addView(timeRowExtra);
				nextId++;
				timeRowLast = createCheckRow(s.getTimeLabel(), ((TextView) findViewById(370))
						.getText().toString(), canCopyTimes & game.getMoveCount() != 0, false, true, 61503);
				// The time row's condition adds the move count test to canCopyTimes, matching the
				// checked state passed to createCheckRow just above.
				timeRowLast.setEnabled(canCopyTimes & game.getMoveCount() != 0);
				theme.configureView(timeRowLast);
				innerLayout.addView(createDivider());
				innerLayout.addView(timeRowLast);
			}

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		if (scored) {
			textView = createLabel(s.getBestTitle());
			textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
					0);
			contentLayout.addView(textView);
			wrapper = new FrameLayout(context);
			wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

			{
				final LinearLayout innerLayout = new LinearLayout(context);
				innerLayout.setOrientation(LinearLayout.VERTICAL);

				// Best and average rows always start checked and enabled, with the text
				// refreshStats left in 351, 350, 373 and 374.
				extraRowOne = createCheckRow(s.getScoreLabel(), ((TextView) findViewById(351))
						.getText().toString(), true, true, false, nextId++);
				innerLayout.addView(extraRowOne);
				innerLayout.addView(createDivider());
				extraRowTwo = createCheckRow(s.getTimeLabel(), ((TextView) findViewById(350))
						.getText().toString(), true, false, true, nextId++);
				innerLayout.addView(extraRowTwo);

				innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				frame.addView(innerLayout);
			}

			wrapper.addView(frame);
			contentLayout.addView(wrapper);
		}

		if (scored) {
			textView = createLabel(s.getAverageTitle());
			textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
					0);
			contentLayout.addView(textView);
			wrapper = new FrameLayout(context);
			wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

			{
				final LinearLayout innerLayout = new LinearLayout(context);
				innerLayout.setOrientation(LinearLayout.VERTICAL);

				altRowOne = createCheckRow(s.getScoreLabel(), ((TextView) findViewById(373)).getText()
						.toString(), true, true, false, nextId++);
				altRowTwo = createCheckRow(s.getTimeLabel(), ((TextView) findViewById(374)).getText()
						.toString(), true, false, true, nextId++);

				innerLayout.addView(altRowOne);
				innerLayout.addView(createDivider());
				innerLayout.addView(altRowTwo);

				innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				frame.addView(innerLayout);
			}

			wrapper.addView(frame);
			contentLayout.addView(wrapper);
		}

		textView = createLabel(s.getCountsTitle());
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);
		wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// Defaults here are won and percent checked and lost unchecked; only the first row
			// opens the group and only the last closes it.
			countRowOne = createCheckRow(s.getWonLabel(), ((TextView) findViewById(352)).getText()
					.toString(), true, true, false, nextId++);
			countRowTwo = createCheckRow(s.getLostLabel(), ((TextView) findViewById(353)).getText()
					.toString(), false, false, false, nextId++);
			countRowThree = createCheckRow(s.getPercentLabel(), ((TextView) findViewById(354)).getText()
					.toString(), true, false, true, nextId++);

			innerLayout.addView(countRowOne);
			innerLayout.addView(createDivider());
			innerLayout.addView(countRowTwo);
			innerLayout.addView(createDivider());
			innerLayout.addView(countRowThree);

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		// /////////////////////////////////////////////////////////////////////

		textView = createLabel(s.getTotalsTitle());
		textView.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width,
				0);
		contentLayout.addView(textView);
		wrapper = new FrameLayout(context);
		wrapper.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		frame = createRoundedBox(this.context, theme.popupPadding, theme.popupBorder);

		{
			final LinearLayout innerLayout = new LinearLayout(context);
			innerLayout.setOrientation(LinearLayout.VERTICAL);

			// Totals start with only the won row checked.
			totalRowOne = createCheckRow(s.getWonLabel(), ((TextView) findViewById(355)).getText()
					.toString(), true, true, false, nextId++);
			totalRowTwo = createCheckRow(s.getLostLabel(), ((TextView) findViewById(356)).getText()
					.toString(), false, false, false, nextId++);
			totalRowThree = createCheckRow(s.getSessionTitle(), ((TextView) findViewById(357)).getText()
					.toString(), false, false, true, nextId++);

			innerLayout.addView(totalRowOne);
			innerLayout.addView(createDivider());
			innerLayout.addView(totalRowTwo);
			innerLayout.addView(createDivider());
			innerLayout.addView(totalRowThree);

			innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(innerLayout);
		}

		wrapper.addView(frame);
		contentLayout.addView(wrapper);

		// /////////////////////////////////////////////////////////////////////

		scroller.addView(contentLayout);
		scroller.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		scroller.setId(61500);
		// Pressing up from the first check box moves focus to the secondary button returned by
		// addSecondaryButton rather than to whatever the default search finds.
		timeRowMain.getCheckBox().setNextFocusUpId(copyOne.getId());

		// /////////////////////////////////////////////////////////////////////

		panel.setContent(scroller);

		// /////////////////////////////////////////////////////////////////////

		return panel;
	}

	// /////////////////////////////////////////////////////////////////////////

	final ViewGroup createOptionButton(Context context, String labelText, Bitmap imgSrc, Size cells,
			int id, int baseId, View.OnClickListener listener, int icongravity) {
		// One icon button is layered in an EnabledFrame: a Button that fills the frame for
		// background and clicks, with a row holding the icon and an optional label laid over it.
		final RoundedStateDrawable stateDraw = new RoundedStateDrawable(theme, 0, 0x5F000000, 0x7F000000);
		final EnabledFrame frame = new EnabledFrame(context);
		frame.setPadding(padding, padding, padding, padding);
		final Button actionButton = new Button(context);
		actionButton.setFocusable(true);
		// Focusable for keys but not in touch mode, so a tap fires the click at once instead of
		// first taking focus.
		actionButton.setFocusableInTouchMode(false);
		actionButton.setBackgroundDrawable(stateDraw);
		actionButton.setId(id);
		actionButton.setOnClickListener(listener);
		actionButton.setSingleLine(false);

		{
			final LinearLayout inner = new LinearLayout(context);
			inner.setPadding(margin, margin, margin, margin);
			inner.setOrientation(LinearLayout.HORIZONTAL);
			inner.setGravity(icongravity);

			// The icon sheet holds six cells per row, indexed by the id's offset from the base id.
			final int rootId = id - baseId;
			// For id 310 on base 300 the offset is 10, giving column 4 and row 1; id 333 gives
			// offset 33, column 3 and row 5; id 301 gives column 1, row 0.
			final int column = (rootId) % 6;
			final int row = (rootId) / 6;

			final ImageView image = new ImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The cell starts at column times cell width and row times cell height; an offset that
			// reaches past the sheet's edge makes Bitmap.createBitmap throw, so every id must map
			// to a cell inside the sheet.
			image.setImageBitmap(Bitmap.createBitmap(imgSrc, column * cells.width, row
					* cells.height, cells.width, cells.height));
			inner.addView(image);

			// A null label gives an icon-only button.
			if (labelText != null) {
				final TextView text = new TextView(context);
				text.setTextColor(Color.WHITE);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
				text.setText(labelText.subSequence(0, labelText.length()));
				text.setSingleLine();
				text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				text.setPadding(margin, 0, margin, 0);
				inner.addView(text);
			}

			// The button is added first and fills the frame, so the icon row added after it draws
			// on top while the button stays underneath.
			actionButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			frame.addView(actionButton);
			inner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			frame.addView(inner);
		}

		return frame;
	}

	// /////////////////////////////////////////////////////////////////////////

	private ViewGroup createRow(String label, String val, int id) {
		// Each row is a frame of at least touch height with weight 1, holding the name on the left
		// and the value at the right edge.
		final int leftPad = theme.scaleForScreen(8);
		final int height = theme.minTouchSize;
		final FrameLayout frame = new FrameLayout(context);
		frame.setPadding(leftPad, 0, leftPad, 0);
		frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height, 1f));

		{
			final LinearLayout inner = new LinearLayout(context);
			inner.setGravity(Gravity.CENTER_VERTICAL);

			{
				final TextView nameTV = createTitle(label);
				nameTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				inner.addView(nameTV);
			}

			// A zero-size spacer with weight 1 takes all free width and pushes the value to the
			// right.
			inner.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));

			{
				final TextView valTV = createValue(val);
				valTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				// Only the value view gets the id; refreshStats writes through it and createPanel
				// and buildMessage read through it, so these ids must stay unique within the
				// dialog.
				valTV.setId(id);
				inner.addView(valTV);
			}

			inner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(inner);
		}

		return frame;
	}

	// /////////////////////////////////////////////////////////////////////////

	public static FrameLayout createRoundedBox(Context context, float radius, int border) {
		// RoundRectShape takes eight radii, an x and a y for each of four corners, so the loop
		// gives every corner the same radius.
		final float[] outerRadius = new float[8];
		final float[] innerRadius = new float[8];

		for (int i = 0; i < outerRadius.length; ++i) {
			outerRadius[i] = radius;
			// Inner corners shrink by the border width so the ring keeps its thickness around the
			// bends; radius 12 with border 2 gives inner radius 10.
			innerRadius[i] = radius - border;
		}

		// Insetting the inner rectangle by the border on all four sides fills only a translucent
		// white band of that width; the middle is left unpainted.
		final RoundRectShape shape = new RoundRectShape(outerRadius, new RectF(border, border,
				border, border), innerRadius);
		final ShapeDrawable bgDraw = new ShapeDrawable(shape);
		bgDraw.getPaint().setColor(0x40FFFFFF);

		final FrameLayout frame = new FrameLayout(context);
		frame.setBackgroundDrawable(bgDraw);
		// Padding by the border keeps children inside the band.
		frame.setPadding(border, border, border, border);
		return frame;
	}

	// /////////////////////////////////////////////////////////////////////////

	private CheckRow createCheckRow(String label, String val, boolean enable, boolean grouped,
			boolean groupEnd, int id) {
		final int leftPad = theme.scaleForScreen(8);
		final int height = theme.minTouchSize;
		// corner equals the inner radius createRoundedBox gets from popupPadding and popupBorder,
		// the same pair every box here is built with.
		final float corner = theme.popupPadding - theme.popupBorder;

		final CheckRow row = new CheckRow(context, theme, grouped, groupEnd, corner);
		// enable sets only the initial checked state; callers lock a row separately with
		// setEnabled.
		row.getCheckBox().setChecked(enable);
		row.setContentPadding(leftPad, 0, leftPad, 0);
		row.setName(createTitle(label));
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height, 1f));
		row.setValue(createValue(val));
		final CheckBox box = row.getCheckBox();
		box.setId(id);
		// Left and right focus both point back at the box itself, so sideways keys keep focus
		// where it is and only up and down move between rows.
		box.setNextFocusLeftId(id);
		box.setNextFocusRightId(id);
		return row;
	}

	/**
	 * Modes: 1 builds the compact byLine form, 2 builds HTML (break tags, wrapped in a paragraph),
	 * and 3 and 4 separate lines with newlines. Any other mode joins lines with a space. It needs
	 * createPanel to have run: the counts and totals rows are read without null checks. The
	 * scored rows may be null and are skipped when they are.
	 */
	final String buildMessage(final int mode) {
		// Mode is tested once here; byLine changes every localized piece and separator, while
		// styled changes only the line break and the final wrapping.
		final boolean byLine = mode == 1, styled = mode == 2, commaSpace = mode == 3, dashComma = mode == 4;
		// Mode 2 breaks lines with break tags, modes 3 and 4 with newlines, and every other mode
		// with one space.
		final String nl = (styled ? "<br/>" : (commaSpace || dashComma ? "\n" : " "));
		final LocalizedStrings s = theme.strings;
		// Each section is built in two passes: a localized piece plus a control marker per chosen
		// row, then a pass that swaps each marker for the text of the matching value view.
		String text = "";

		// /////////////////////////////////////////////////////////////////////
		// Header
		text += s.getHeaderLine(byLine) + nl;

		// Control characters mark where the row values are substituted further down.

		// /////////////////////////////////////////////////////////////////////
		// Time

		int pos = 0;
		String timeSection = "";

		// pos counts chosen rows in the current section; each row but the first gets a separator
		// first, and a section's heading line is added only when pos is non-zero. With game number
		// and time chosen, the time section is the game-number piece, marker 1, a comma, the time
		// piece and marker 4.
		if (timeRowMain.getCheckBox().isChecked()) {
			timeSection += s.getGameNumberLine(byLine);
			timeSection += "\1";
			pos++;
		}

		if (timeRowExtra != null && timeRowExtra.getCheckBox().isChecked()) {
			if (pos != 0)
				timeSection += (byLine ? "," : ", ");
			timeSection += s.getScoreLine(byLine);
			timeSection += "\3";
			pos++;
		}

		if (timeRowLast != null && timeRowLast.getCheckBox().isChecked()) {
			if (pos != 0)
				timeSection += (byLine ? "," : ", ");
			timeSection += s.getTimeLine(byLine);
			timeSection += "\4";
			pos++;
		}
		// The heading follows the same state test the constructor uses for its title.
		if (pos != 0) {
			if (parent.game.getState() == 0)
				text += s.getLastGameLine(byLine) + nl;
			else
				text += s.getCurrentGameLine(byLine) + nl;
		}
		pos = 0;

		// /////////////////////////////////////////////////////////////////////
		// Best

		String extraSection = "";

		// Null checks cover unscored mode, where createPanel never made these rows.
		if (extraRowOne != null && extraRowOne.getCheckBox().isChecked()) {
			extraSection += s.getScoreLine(byLine);
			extraSection += "\1";
			pos++;
		}

		if (extraRowTwo != null && extraRowTwo.getCheckBox().isChecked()) {
			if (pos != 0)
				extraSection += (byLine ? "," : ", ");
			extraSection += s.getTimeLine(byLine);
			extraSection += "\2";
			pos++;
		}

		if (pos != 0)
			text += s.getBestLine(byLine) + nl;
		pos = 0;

		// /////////////////////////////////////////////////////////////////////
		// Average

		String altSection = "";

		if (altRowOne != null && altRowOne.getCheckBox().isChecked()) {
			altSection += s.getScoreLine(byLine);
			altSection += "\1";
			pos++;
		}

		if (altRowTwo != null && altRowTwo.getCheckBox().isChecked()) {
			if (pos != 0)
				altSection += (byLine ? "," : ", ");
			altSection += s.getTimeLine(byLine);
			altSection += "\2";
			pos++;
		}

		if (pos != 0)
			text += s.getAverageLine(byLine) + nl;
		pos = 0;

		// /////////////////////////////////////////////////////////////////////
		// Counts

		String histSection = "";

		// Won and lost form one item. In the compact form both are written, joined by a dash,
		// whenever either is checked; otherwise only the checked ones appear, with a comma between
		// them when both are.
		if (countRowOne.getCheckBox().isChecked() || countRowTwo.getCheckBox().isChecked()) {
			if (byLine || countRowOne.getCheckBox().isChecked()) {
				histSection += s.getWonLine(byLine);
				histSection += "\1";
				histSection += (byLine ? "-" : "");
			}
			if (byLine || countRowTwo.getCheckBox().isChecked()) {
				if (countRowOne.getCheckBox().isChecked())
					histSection += (byLine ? "" : ", ");
				histSection += s.getLostLine(byLine);
				histSection += "\2";
			}
			// The pair counts once in pos, so whether the percent piece gets a separator depends
			// only on whether the pair was written.
			pos++;
		}
		if (countRowThree.getCheckBox().isChecked()) {
			if (pos != 0)
				histSection += (byLine ? "," : ", ");
			histSection += s.getPercentLine(byLine);
			histSection += "\3";
			pos++;
		}
		if (pos != 0)
			text += s.getCountsLine(byLine) + nl;
		pos = 0;

		// /////////////////////////////////////////////////////////////////////
		// Totals

		String sessSection = "";

		// Totals repeat the counts logic, with the session score piece in place of the percentage.
		if (totalRowOne.getCheckBox().isChecked() || totalRowTwo.getCheckBox().isChecked()) {
			if (byLine || totalRowOne.getCheckBox().isChecked()) {
				sessSection += s.getWonLine(byLine);
				sessSection += "\1";
				sessSection += (byLine ? "-" : "");
			}
			if (byLine || totalRowTwo.getCheckBox().isChecked()) {
				if (totalRowOne.getCheckBox().isChecked())
					sessSection += (byLine ? "" : ", ");
				sessSection += s.getLostLine(byLine);
				sessSection += "\2";
			}
			pos++;
		}
		if (totalRowThree.getCheckBox().isChecked()) {
			if (pos != 0)
				sessSection += (byLine ? "," : ", ");
			sessSection += s.getSessionScoreLine(byLine);
			sessSection += "\3";
			pos++;
		}
		// The totals section takes its heading from the streaks line.
		if (pos != 0)
			text += s.getStreaksLine(byLine) + nl;

		// /////////////////////////////////////////////////////////////////////
		// Game Type

		String gameType = "";

		// Types 0 to 2 pass the localized choice name through replaceFirst with marker 1 as both
		// text and marker, which yields the name itself; any other type keeps a bare marker 1.
		switch (parent.game.getGameType()) {
		case 0:
			gameType = GameView.replaceFirst("\1", "\1", s.getYukonChoice());
			break;
		case 1:
			gameType = GameView.replaceFirst("\1", "\1", s.getAlaskaChoice());
			break;
		case 2:
			gameType = GameView.replaceFirst("\1", "\1", s.getRussianChoice());
			break;
		default:
			gameType = "\1";
			break;
		}

		// /////////////////////////////////////////////////////////////////////
		// Substitution Pass

		timeSection = GameView.replaceFirst(timeSection, "\1",
				((TextView) findViewById(358)).getText().toString());
		// Time markers 1, 3 and 4 take views 358, 360 and 370; 360 and 370 exist only in scored
		// mode, so the row null checks keep those lookups from running without them.
		if (timeRowExtra != null)
			timeSection = GameView.replaceFirst(timeSection, "\3", ((TextView) findViewById(360))
					.getText().toString());
		if (timeRowLast != null)
			timeSection = GameView.replaceFirst(timeSection, "\4", ((TextView) findViewById(370))
					.getText().toString());

		// Best and average sections reuse markers 1 and 2 because each section is substituted in
		// its own string.
		if (extraRowOne != null)
			extraSection = GameView.replaceFirst(extraSection, "\1",
					((TextView) findViewById(351)).getText().toString());
		if (extraRowTwo != null)
			extraSection = GameView.replaceFirst(extraSection, "\2",
					((TextView) findViewById(350)).getText().toString());

		if (altRowOne != null)
			altSection = GameView.replaceFirst(altSection, "\1",
					((TextView) findViewById(373)).getText().toString());
		if (altRowTwo != null)
			altSection = GameView.replaceFirst(altSection, "\2",
					((TextView) findViewById(374)).getText().toString());

		// Counts take 352 to 354 and totals 355 and 356 with no guard, since those views exist in
		// both modes.
		histSection = GameView.replaceFirst(histSection, "\1",
				((TextView) findViewById(352)).getText().toString());
		histSection = GameView.replaceFirst(histSection, "\2",
				((TextView) findViewById(353)).getText().toString());
		histSection = GameView.replaceFirst(histSection, "\3",
				((TextView) findViewById(354)).getText().toString());

		sessSection = GameView.replaceFirst(sessSection, "\1",
				((TextView) findViewById(355)).getText().toString());
		sessSection = GameView.replaceFirst(sessSection, "\2",
				((TextView) findViewById(356)).getText().toString());
		// In the compact form the session score is rebuilt from getStats index 4 with localized
		// suffixes instead of the view's text: -3 becomes 3 plus the negative suffix, and 0 stays
		// 0.
		if (byLine) {
			final int sessionScore = (int) parent.game.getStats(false)[4];
			sessSection = GameView.replaceFirst(sessSection, "\3",
					sessionScore == 0 ? "0"
							: String.valueOf(Math.abs(sessionScore))
									+ (sessionScore > 0 ? theme.strings.getPositiveSuffix()
											: theme.strings.getNegativeSuffix()));
		} else
			sessSection = GameView.replaceFirst(sessSection, "\3",
					((TextView) findViewById(357)).getText().toString());

		// /////////////////////////////////////////////////////////////////////
		// Copy Pass

		text = GameView.replaceFirst(text, "\6", gameType);
		// Markers 1 to 5 in the assembled heading lines take the finished sections in order. The
		// game type is placed first, so any marker it carries is open to these replacements.
		text = GameView.replaceFirst(text, "\1", timeSection);
		text = GameView.replaceFirst(text, "\2", extraSection);
		text = GameView.replaceFirst(text, "\3", altSection);
		text = GameView.replaceFirst(text, "\4", histSection);
		text = GameView.replaceFirst(text, "\5", sessSection);
		// The whole text then fills marker 1 of the template for this mode.
		text = GameView.replaceFirst(s.getMessageTemplate(mode), "\1", text);

		// trim drops every leading and trailing character up to U+0020, covering a trailing space
		// or newline and any control marker left at either end; in mode 2 it runs after wrapping,
		// so a trailing break tag stays inside the paragraph.
		return (styled ? "<p>" + text + "</p>" : text).trim();
	}

	/**
	 * Keeps at most one tracked popup open: any previous one is dismissed before the new one is
	 * stored and shown.
	 */
	final void showDialog(final Dialog dialog) {
		if (currentDialog != null)
			currentDialog.dismiss();
		currentDialog = dialog;
		currentDialog.show();
	}

	/**
	 * Clears the tracked popup without checking that it is the dialog passed in, then dismisses
	 * that dialog.
	 */
	final void dismissDialog(final Dialog dialog) {
		currentDialog = null;
		dialog.dismiss();
	}

	/**
	 * The buffer holds two fixed ints, then the data length and the data, all big-endian as
	 * DataOutputStream writes them; 5 data bytes give a 17-byte buffer. A new StatsExportThread
	 * receives it and replaces any earlier worker reference.
	 */
	final void sendBytes(byte[] data) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(stream);

		try {
			out.writeInt(18);
			out.writeInt(1);
			out.writeInt(data.length);
			out.write(data);
		} catch (Exception e) {
		}

		worker = new StatsExportThread(this, stream.toByteArray());
		worker.start();
	}

	/**
	 * Headings and values use white at alpha 0xAF, while createTitle uses opaque white for row
	 * names; all three use the theme text size in pixels.
	 */
	private TextView createLabel(String text) {
		final TextView labelView = new TextView(context);
		labelView.setTextColor(0xAFFFFFFF);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
		labelView.setText(text.subSequence(0, text.length()));
		labelView.setTypeface(Typeface.DEFAULT);
		return labelView;
	}

	private TextView createTitle(String text) {
		final TextView labelView = new TextView(context);
		labelView.setTextColor(Color.WHITE);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
		labelView.setText(text.subSequence(0, text.length()));
		labelView.setTypeface(Typeface.DEFAULT);
		return labelView;
	}

	private TextView createValue(String text) {
		final TextView labelView = new TextView(context);
		labelView.setTextColor(0xAFFFFFFF);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
		labelView.setText(text.subSequence(0, text.length()));
		labelView.setTypeface(Typeface.DEFAULT);
		return labelView;
	}

	/**
	 * Sizes the window to the game view and moves it to that view's screen position; top-left
	 * gravity makes x and y offsets from the screen's top-left corner, so the window lines up with
	 * the view.
	 */
	private void positionWindow() {
		final int[] position = new int[2];
		parent.getLocationOnScreen(position);

		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = parent.getWidth();
		params.height = parent.getHeight();
		params.x = position[0];
		params.y = position[1];
		params.gravity = Gravity.TOP | Gravity.LEFT;
		getWindow().setAttributes(params);
	}

	/**
	 * Uses the same two-int start as sendBytes, then writeUTF's two-byte length and modified
	 * UTF-8, so text whose encoding passes 65535 bytes cannot be written this way. The buffer goes
	 * to a new StatsImportThread.
	 */
	final void sendString(final String text) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(stream);

		try {
			out.writeInt(18);
			out.writeInt(1);
			out.writeUTF(text);
		} catch (Exception e) {
		}

		worker = new StatsImportThread(this, stream.toByteArray());
		worker.start();
	}

	/**
	 * Copies the game's statistics into the summary views. It must run after setContentView, and
	 * the scored views are written only in that mode. Index use here: 0 and 1 are wins and
	 * losses, 2 to 4 are the totals rows, 5 and 6 are the best values, and 7/8 and 9/10 are
	 * sum/count pairs for the averages.
	 */
	final void refreshStats() {
		final YukonGame game = parent.game;
		// The array is read once here; buildMessage reads index 4 again when it runs.
		final long[] stats = game.getStats(false);

		long value = 0;

		String bestCardText = "";
		String bestTimeText = "";
		String thisAvgTimeText = "";
		String thisAvgPlayText = "";

		final boolean scored = game.isScored();

		// /////////////////////////////////////////////////////////////////////

		if (scored) {
			value = stats[5];
			bestCardText = GameScreen.toText((int) value);

			value = stats[6];
			// A best time of 0 shows --:--.
			bestTimeText = (value == 0 ? "--:--" : GameScreen.formatTime((int) value, false));
		}

		if (scored) {
			// A zero count shows --:-- without dividing; otherwise integer division truncates, so
			// a sum of 125 over 2 gives 62 before formatting.
			if (stats[8] == 0)
				thisAvgTimeText = "--:--";
			else {
				value = stats[7] / stats[8];
				thisAvgTimeText = GameScreen.formatTime((int) value, false);
			}

			// With a zero count the average score shows 0.
			if (stats[10] == 0)
				thisAvgPlayText = "0";
			else {
				value = stats[9] / stats[10];
				thisAvgPlayText = String.valueOf(value);
			}
		}

		String winText = String.valueOf(stats[0]);
		String lossText = String.valueOf(stats[1]);

		String percText;

		value = (stats[0] + stats[1]);
		// With no games at all the percentage shows 0% and the division is skipped.
		if (value == 0)
			percText = "0%";
		else {
			value = stats[0] * 100 / value;

			// Round half up.
			final long rem = stats[0] * 100 % (stats[0] + stats[1]);
			// Two wins and one loss give 200 / 3 = 66 with remainder 2, and 2 * 2 >= 3 lifts it to
			// 67%; one win and one loss give exactly 50 with remainder 0.
			if ((rem * 2) >= (stats[0] + stats[1]))
				value++;
			percText = String.valueOf(value) + "%";
		}

		String aScoreText = String.valueOf(stats[2]);
		String bScoreText = String.valueOf(stats[3]);
		String sesScoreText;

		// Shows the magnitude, a space and the won or lost label: 5 gives 5 and the won label, -2
		// gives 2 and the lost label.
		if (stats[4] == 0)
			sesScoreText = "0";
		else
			sesScoreText = String.valueOf(Math.abs(stats[4])) + " " + (stats[4] > 0 ? theme.strings.getWonLabel() : theme.strings.getLostLabel());

		// These views are built only in scored mode.
		if (scored) {
			TextView field = ((TextView) findViewById(351));
			field.setText(bestCardText.subSequence(0, bestCardText.length()));

			field = ((TextView) findViewById(350));
			field.setText(bestTimeText.subSequence(0, bestTimeText.length()));

			field = ((TextView) findViewById(373));
			field.setText(thisAvgPlayText.subSequence(0, thisAvgPlayText.length()));

			field = ((TextView) findViewById(374));
			field.setText(thisAvgTimeText.subSequence(0, thisAvgTimeText.length()));
		}

		TextView field = ((TextView) findViewById(352));
		field.setText(winText.subSequence(0, winText.length()));
		field = ((TextView) findViewById(353));
		field.setText(lossText.subSequence(0, lossText.length()));
		field = ((TextView) findViewById(354));
		field.setText(percText.subSequence(0, percText.length()));
		field = ((TextView) findViewById(355));
		field.setText(aScoreText.subSequence(0, aScoreText.length()));
		field = ((TextView) findViewById(356));
		field.setText(bScoreText.subSequence(0, bScoreText.length()));
		field = ((TextView) findViewById(357));
		field.setText(sesScoreText.subSequence(0, sesScoreText.length()));
	}

	/**
	 * Moves the incoming view from one parent width to the right into place over 500 ms, slowing
	 * toward the end; onClick pairs it with createSlideOutToLeft when a copy panel is shown.
	 */
	private Animation createSlideInFromRight() {
		final Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		inAnim.setDuration(500);
		inAnim.setInterpolator(new DecelerateInterpolator());
		return inAnim;
	}

	/**
	 * Moves the outgoing view one parent width to the left over the same 500 ms.
	 */
	private Animation createSlideOutToLeft() {
		final Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		outAnim.setDuration(500);
		outAnim.setInterpolator(new DecelerateInterpolator());
		return outAnim;
	}

	/**
	 * Mirror of the pair above: the incoming view enters from one parent width to the left.
	 */
	final Animation createSlideInFromLeft() {
		final Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		inAnim.setDuration(500);
		inAnim.setInterpolator(new DecelerateInterpolator());
		return inAnim;
	}

	/**
	 * Moves the outgoing view one parent width to the right, mirroring createSlideOutToLeft.
	 */
	final Animation createSlideOutToRight() {
		final Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		outAnim.setDuration(500);
		outAnim.setInterpolator(new DecelerateInterpolator());
		return outAnim;
	}

	// /////////////////////////////////////////////////////////////////////////

	public Dialog createNoticeDialog(String text) {
		final int size;

		// A full-screen game window gets the full-screen popup style; every popup factory below
		// makes the same choice.
		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Shows one centered message in a bordered frame; ConfirmDismissDialog and
		// ScreenFullscreenLayout3 both receive this dialog and the popup.
		final Dialog dialog = new ConfirmDismissDialog(this, context, size);

		{
			final TextView textView = new TextView(context);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
			textView.setText(text.subSequence(0, text.length()));
			textView.setTypeface(Typeface.DEFAULT);
			textView.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

			final BorderedFrame entryLayout = new BorderedFrame(context, theme);
			entryLayout.addView(textView);
			entryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			{
				final LinearLayout screenLayout = new ScreenFullscreenLayout3(this, context, dialog);
				screenLayout.setGravity(Gravity.CENTER);
				screenLayout.addView(entryLayout);

				dialog.setContentView(screenLayout);
			}
		}

		return dialog;
	}

	/**
	 * Picks up the theme's current drawable and the game view's current size and position.
	 */
	public void refreshLayout() {
		container.setBackgroundDrawable(theme.themeDrawable);
		positionWindow();
	}

	public Dialog createInfoDialog() {
		final int size;

		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Reset confirmation: cancel (301) and reset (310) share the width half and half, both
		// handled by a DialogButtonListener bound to this popup.
		final Dialog dialog = new DismissOnOutsideTouchDialog2(this, context, size);

		{
			final LinearLayout infoLayout = new LinearLayout(context);
			infoLayout.setOrientation(LinearLayout.VERTICAL);

			{
				final String prompt = theme.strings.getResetQuestion();

				{
					final TextView textView = new TextView(context);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
					textView.setText(prompt.subSequence(0, prompt.length()));
					textView.setTypeface(Typeface.DEFAULT);
					textView.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
							theme.popupSize.height);
					textView.setGravity(Gravity.CENTER);
					textView.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

					infoLayout.addView(textView);
				}

				{
					final LinearLayout buttons = new LinearLayout(context);
					buttons.setOrientation(LinearLayout.HORIZONTAL);

					{
						final Bitmap bitmaps = theme.iconsBitmap;
						final Size scrnSize = theme.iconSize;
						final View.OnClickListener listener = new DialogButtonListener(this, dialog);

						{
							final ViewGroup action = createOptionButton(context, theme.strings.getCancelLabel(),
									bitmaps, scrnSize, 301, 300, listener, Gravity.CENTER);
							buttons.addView(action, new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
									0.5f));
						}

						{
							final ViewGroup action = createOptionButton(context, theme.strings.getResetLabel(),
									bitmaps, scrnSize, 310, 300, listener, Gravity.CENTER);
							buttons.addView(action, new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
									0.5f));
						}

						infoLayout.addView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}

			final BorderedFrame entryLayout = new TouchInterceptView(this, context, theme);
			entryLayout.addView(infoLayout);
			entryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			{
				final LinearLayout screenLayout = new FullscreenLayout2(this, context, dialog);
				screenLayout.setGravity(Gravity.CENTER);
				screenLayout.addView(entryLayout);

				dialog.setContentView(screenLayout);
			}
		}

		return dialog;
	}

	public Dialog createSimpleDialog(String text) {
		final int size;

		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Message popups are built entirely by MessageDialog.
		return new MessageDialog(this, context, size, text);
	}

	public Dialog createEntryDialog() {
		final int size;

		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Import prompt: a number field above cancel (301) and import (331) buttons.
		final Dialog dialog = new BackDismissDialog(this, context, size);

		{
			final LinearLayout infoLayout = new LinearLayout(context);
			infoLayout.setOrientation(LinearLayout.VERTICAL);

			{
				final String prompt = theme.strings.getInputPrompt();

				{
					final TextView textView = new TextView(context);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
					textView.setText(prompt.subSequence(0, prompt.length()));
					textView.setTypeface(Typeface.DEFAULT);
					textView.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
							theme.popupSize.height);
					textView.setGravity(Gravity.CENTER);
					textView.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

					infoLayout.addView(textView);
				}

				{
					final EditText entryView = new EditText(context);
					entryView.setTextColor(Color.WHITE);
					entryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
					entryView.setTypeface(Typeface.DEFAULT);
					// Signed whole numbers only; the length filter caps the text at ten
					// characters, sign included.
					entryView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
					// No extract UI keeps this field in view in landscape instead of a full-screen
					// editor.
					entryView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
					entryView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
					entryView.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
							theme.popupSize.height);
					entryView.setGravity(Gravity.CENTER);
					entryView.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

					infoLayout.addView(entryView);

					{
						final LinearLayout buttons = new LinearLayout(context);
						buttons.setOrientation(LinearLayout.HORIZONTAL);

						{
							final Bitmap bitmaps = theme.iconsBitmap;
							final Size scrnSize = theme.iconSize;
							// The listener is given the entry field along with the popup.
							final View.OnClickListener listener = new InputDialogListener(this, dialog, entryView);

							{
								final ViewGroup action = createOptionButton(context, theme.strings.getCancelLabel(),
										bitmaps, scrnSize, 301, 300, listener, Gravity.CENTER);
								buttons.addView(action, new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
										0.5f));
							}

							{
								final ViewGroup action = createOptionButton(context, theme.strings.getImportLabel(),
										bitmaps, scrnSize, 331, 300, listener, Gravity.CENTER);
								buttons.addView(action, new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
										0.5f));
							}

							infoLayout.addView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
				}
			}

			final BorderedFrame entryLayout = new BorderedFrame(context, theme);
			entryLayout.addView(infoLayout);
			entryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			{
				final LinearLayout screenLayout = new FullscreenPromptLayout(this, context, dialog);
				screenLayout.setGravity(Gravity.CENTER);
				screenLayout.addView(entryLayout);
				dialog.setContentView(screenLayout);
				// The soft keyboard opens as soon as the popup's window is shown.
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}

		return dialog;
	}

	public Dialog createOptionsDialog() {
		final int size;

		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Options popup: reset (310), import (331) and export (330) stacked with equal weights;
		// button 333 on the summary panel opens it.
		final Dialog dialog = new TouchDismissDialog2(this, context, size);

		{
			final LinearLayout optionLayout = new LinearLayout(context);
			optionLayout.setOrientation(LinearLayout.VERTICAL);

			{
				final Bitmap bitmaps = theme.iconsBitmap;
				final Size scrnSize = theme.iconSize;
				final View.OnClickListener listener = new MenuClickListener(this, dialog);
				{
					final ViewGroup action = createOptionButton(context, theme.strings.getResetLabel(),
							bitmaps, scrnSize, 310, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getImportLabel(),
							bitmaps, scrnSize, 331, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getExportLabel(),
							bitmaps, scrnSize, 330, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}
			}

			final BorderedFrame entryLayout = new ScreenTouchLayout(this, context, theme);
			entryLayout.addView(optionLayout);
			entryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			{
				final LinearLayout screenLayout = new ScreenFullscreenLayout(this, context, dialog);
				screenLayout.setGravity(Gravity.CENTER);
				screenLayout.addView(entryLayout);

				dialog.setContentView(screenLayout);
			}
		}

		return dialog;
	}

	public Dialog createSettingsDialog() {
		final int size;

		if ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0)
			size = R.style.Theme_Popup;
		else
			size = R.style.Theme_Popup_Fullscreen;

		// Lists four share targets (329, 320, 321 and 333) with localized labels, all handled by
		// ReportActionListener.
		final Dialog dialog = new DismissOnOutsideTouchDialog(this, context, size);

		{
			final LinearLayout optionLayout = new LinearLayout(context);
			optionLayout.setOrientation(LinearLayout.VERTICAL);

			{
				final Bitmap bitmaps = theme.iconsBitmap;
				final Size scrnSize = theme.iconSize;
				final View.OnClickListener listener = new ReportActionListener(this, dialog);

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getGooglePlusLabel(),
							bitmaps, scrnSize, 329, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getFacebookLabel(),
							bitmaps, scrnSize, 320, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getTwitterLabel(),
							bitmaps, scrnSize, 321, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}

				{
					final ViewGroup action = createOptionButton(context, theme.strings.getMoreLabel(),
							bitmaps, scrnSize, 333, 300, listener, Gravity.CENTER_VERTICAL);
					optionLayout.addView(action, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
				}
			}

			final BorderedFrame entryLayout = new TouchBlockingLayout(this, context, theme);
			entryLayout.addView(optionLayout);
			entryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			{
				final LinearLayout screenLayout = new ScreenFullscreenLayout2(this, context, dialog);
				screenLayout.setGravity(Gravity.CENTER);
				screenLayout.addView(entryLayout);

				dialog.setContentView(screenLayout);
			}
		}

		return dialog;
	}

	/**
	 * One-pixel translucent white line placed between rows inside each box.
	 */
	private View createDivider() {
		final View line = new View(context);
		line.setBackgroundDrawable(new PaintDrawable(0x40FFFFFF));
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1, 1f));
		return line;
	}

	// /////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view) {
		// The dialog dismisses itself before the game view handles id 301.
		if (view.getId() == 301) {
			dismiss();
			parent.onItemSelected(301, view);
		} else if (view.getId() == 333)
			createOptionsDialog().show();
		else if (view.getId() == 317) {
			// Each press builds a new copy panel from the current view text and adds it to the
			// flipper, then slides to it; the new panel is also passed to the listener on the
			// outgoing animation.
			View viewToAdd = createPanel(context);
			container.addView(viewToAdd);
			container.setInAnimation(createSlideInFromRight());
			container.setOutAnimation(createSlideOutToLeft());
			container.getOutAnimation().setAnimationListener(new AnimationEndListener(this, viewToAdd));
			container.showNext();
		}
	}

	@Override
	protected void onStart() {
		// Each start places the window over the game view's current bounds.
		positionWindow();
	}
}
