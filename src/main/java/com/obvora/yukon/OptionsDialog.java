/*
 * Builds a full-window settings dialog for the card game and handles its events. The main page has
 * three framed sections of rows. Clicking a value row slides a sub-page onto an
 * AnimatedViewFlipper, and its back button slides back and removes that page. Choice-page radio
 * ids encode section * 10 + index, and onCheckedChanged and the 251 branch of onClick decode them
 * to pick the setting to change. Theme, status bar mode, face cards, foundations side and
 * orientation are written to the theme or Settings while pages are open. The main-page checkboxes,
 * sliders, pending game type and solvable-only flag reach Settings only when the button with id
 * 201 is clicked. The field selectionGroup holds the group of the most recently opened choice
 * page, and the window is sized over the owner view on start and on refresh.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvora.graphics.BaseTheme;
import com.obvora.widget.AnimatedViewFlipper;
import com.obvora.widget.BorderedFrame;
import com.obvora.widget.CenteredLinearLayout;
import com.obvora.widget.CheckGroup;
import com.obvora.widget.CheckRow;
import com.obvora.widget.LockableScrollView;
import com.obvora.widget.OptionRow;
import com.obvora.widget.RadioSwitch;
import com.obvora.widget.SliderWidget;
import com.obvora.yukon.locale.LocalizedStrings;

/**
 * 
 * Primary game configuration dialog.
 * 
 */
public class OptionsDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Context used to create every view on the main page and on each sub-page.
	 */
	private final Context context;

	/**
	 * View the dialog covers: it supplies Settings, the running game and the renderer, its screen
	 * bounds set the window bounds, and it is told about the 201 apply click.
	 */
	final GameView owner;

	/**
	 * Taken from owner.app; supplies strings, sizes, colors and the background drawable, and holds
	 * the live status bar mode and theme index that the handlers change directly.
	 */
	final BaseTheme theme;

	/**
	 * Page stack: child 0 is the main panel, a sub-page is added at the end when a row is clicked
	 * and removed again on the 291 or 251 back click.
	 */
	private final AnimatedViewFlipper flipper;

	/**
	 * Scroll view of the main page; createBitmapSlider hands it to every slider it builds.
	 */
	final LockableScrollView pageView;

	/**
	 * Indexed by Settings.gameType and by the game-type page's choice index, so its order must
	 * match radio ids 10, 11 and 12.
	 */
	private String[] gameTypeLabels;

	/**
	 * Indexed by Settings.orientation and by the orientation page's ids 70 and up.
	 */
	private String[] orientationLabels;

	/**
	 * Two entries, so Settings.foundationsSide must be 0 or 1 or building the row throws.
	 */
	private String[] foundationsLabels;

	/**
	 * Indexed by theme.statusBarMode rather than by a Settings field.
	 */
	private String[] statusBarLabels;

	/**
	 * Indexed by theme.themeIndex; the theme page uses ids 30 to 35 for these six labels.
	 */
	private String[] themeLabels;

	/**
	 * Indexed by Settings.faceCards; index 0 is the simple style that disables the card style
	 * group.
	 */
	private String[] faceCardsLabels;

	/**
	 * Its length also sets the card style shown while face cards are simple: length 3 gives index
	 * 2.
	 */
	private String[] cardStyleLabels;

	private String[] cardBackLabels;

	/**
	 * Pending game type: set only by the 251 branch of onClick and copied to Settings.gameType by
	 * the 201 apply branch, so picking a type does not change the game by itself.
	 */
	private int selectedGameType;

	/**
	 * Its button opens the game-type page; its value label shows gameTypeLabels[selectedGameType].
	 */
	private final OptionRow gameTypeRow;

	/**
	 * Checkbox state is read only by the 201 apply branch.
	 */
	private final CheckRow scoredRow;

	// Pending state of the solvable-only option, stored into the settings on apply
	boolean solvableOnlyChecked;

	/**
	 * Its checkbox listener is a ToggleListener given this dialog.
	 */
	final CheckRow solvableOnlyRow;

	/**
	 * Checkbox state is copied to Settings.autoPlay on apply.
	 */
	private final CheckRow autoPlayRow;

	/**
	 * Two-line row; its state is copied to Settings.skipConfirm on apply.
	 */
	private final CheckRow skipConfirmRow;

	/**
	 * Value label is empty; the button opens the animations page built by buildMenuPage.
	 */
	private final OptionRow animationsRow;

	/**
	 * An EnableToggleListener is attached, and its initial state sets whether the volume slider
	 * starts enabled.
	 */
	private final CheckRow soundRow;

	/**
	 * Value is copied to Settings.volume on apply.
	 */
	final SliderWidget volumeSlider;

	/**
	 * Built with id 60009 even on a TV, where it is not added to the layout.
	 */
	private final OptionRow orientationRow;

	/**
	 * Its button opens a choice page with ids 60 and up; that page's group gets no listener, so a
	 * pick takes effect only when the 251 back click reads it.
	 */
	private final OptionRow foundationsRow;

	/**
	 * Label comes from the theme's current status bar mode; the page it opens uses ids 90 and up.
	 */
	private final OptionRow statusBarRow;

	/**
	 * Group of the choice page opened last; each row click replaces it, it is null before the
	 * first, and the 251 branch reads its checked button.
	 */
	private CheckGroup selectionGroup;

	/**
	 * Index whose label the theme row shows; starts at theme.themeIndex and changes only in the
	 * 251 branch, since the theme itself switches while the radio is checked.
	 */
	private int selectedTheme;

	/**
	 * Opens the theme page with ids 30 and up.
	 */
	private final OptionRow themeRow;

	/**
	 * Shows the face-card label and opens the three-group page from buildRadioPage.
	 */
	private final OptionRow cardsRow;

	/**
	 * Starts at the renderer's size ratio; on apply the renderer is updated only if the value
	 * differs, and clicking its button shows the card size info popup.
	 */
	final SliderWidget sizeSlider;

	/**
	 * Reset from Settings.cardStyle each time buildRadioPage runs.
	 */
	int pendingCardStyle;

	/**
	 * Builds the main page in a fixed order: label arrays first, because rows index them with
	 * stored settings (an out-of-range stored value throws), then rows with ids 60001 to 60014,
	 * then three framed sections, then the flipper as content view.
	 */
	public OptionsDialog(Context context, GameView viewContainer) {
		super(context, R.style.Theme_Options);
		this.context = context;
		owner = viewContainer;
		// The theme object is the owner's app field, so the theme changes made here are seen by
		// the owner as well.
		theme = viewContainer.app;
		LocalizedStrings strings = theme.strings;

		// The flipper is created from theme.activity rather than from the dialog context.
		flipper = new AnimatedViewFlipper(theme.activity);
		flipper.setBackgroundDrawable(theme.themeDrawable);

		ButtonPanel mainPanel = new ButtonPanel(context, theme, strings.getOptionsTitle());
		// The done button gets id 201, which onClick treats as apply; this dialog is its click
		// listener.
		Button doneButton = mainPanel.addPrimaryButton(context, "", 201, 200, this);
		mainPanel.addSpacer(context);

		// Must be assigned before any slider is made, because createBitmapSlider passes this field
		// to each SliderWidget.
		pageView = theme.createScrollView(context);
		LinearLayout column = new CenteredLinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);

		// Read here for initial values; later writes go to whatever owner.getOptions() returns at
		// that time.
		Settings options = viewContainer.getOptions();

		gameTypeLabels = new String[] {
			strings.getYukonChoice(),
			strings.getAlaskaChoice(),
			strings.getRussianChoice()
		};

		orientationLabels = new String[] {
			strings.getOrientationAutomatic(),
			strings.getOrientationLandscape(),
			strings.getOrientationPortrait()
		};

		foundationsLabels = new String[] { strings.getFoundationsLeft(), strings.getFoundationsRight() };

		// Status bar mode

		statusBarLabels = new String[] {
			strings.getStatusBarHidden(),
			strings.getOrientationPortrait(),
			strings.getStatusBarShown()
		};

		// Theme selector

		themeLabels = new String[] {
			strings.getThemeEmerald(),
			strings.getThemeAmber(),
			strings.getThemeAqua(),
			strings.getThemeMidnight(),
			strings.getThemeOrchid(),
			strings.getThemeRuby()
		};

		faceCardsLabels = new String[] {
			strings.getFaceCardsSimple(),
			strings.getFaceCardsEnglish(),
			strings.getFaceCardsFrench()
		};

		cardStyleLabels = new String[] {
			strings.getCardStyleAutomatic(),
			strings.getCardStyleClassic(),
			strings.getCardStyleLarge()
		};

		cardBackLabels = new String[] {
			strings.getCardBackBlue(),
			strings.getCardBackRed(),
			strings.getCardBackGreen(),
			strings.getCardBackGrey()
		};

		// Copy of the stored type; the row label and the game-type page both start from it.
		selectedGameType = options.gameType;
		gameTypeRow = createValueRow(strings.getGameTypeTitle(), gameTypeLabels[selectedGameType], true, false, 60001);
		scoredRow =
				createCheckRow(strings.getScoredTitle(), options.scored, false, false, 60002);
		// The scored checkbox gets a listener only when the running game's state is nonzero;
		// otherwise a toggle just changes what apply reads.
		if (viewContainer.game.getState() != 0) {
			scoredRow.getCheckBox().setOnCheckedChangeListener(new OptionCheckListener(this));
		}
		// The solvable-only option is kept in a field rather than read back from its checkbox, so
		// the listener can change the pending value; the apply step stores this field.
		solvableOnlyChecked = options.solvableOnly;
		solvableOnlyRow =
				createCheckRow(strings.getSolvableOnlyTitle(), solvableOnlyChecked, false, false, 60003);
		solvableOnlyRow.getCheckBox().setOnCheckedChangeListener(new ToggleListener(this));
		// Ids 60001 to 60014 are given in the order the rows are built; createCheckRow puts the id
		// on the checkbox itself.
		autoPlayRow = createCheckRow(strings.getAutoPlayTitle(), options.autoPlay, false, false, 60004);
		// Two-line rows use theme.maxTouchSize as height; bottom is true because this row ends the
		// first section.
		skipConfirmRow =
				createTwoLineCheckRow(strings.getSkipConfirmTitle(), strings.getSkipConfirmDescription(),
						options.skipConfirm, false, true, 60005);
		// The value text is empty because this row only opens the animations page.
		animationsRow = createValueRow(strings.getAnimationsTitle(), "", true, false, 60006);
		soundRow = createCheckRow(strings.getSoundTitle(), options.soundOn, false, false, 60007);
		soundRow.getCheckBox().setOnCheckedChangeListener(new EnableToggleListener(this));
		volumeSlider = createSlider(options.volume, false, true, 60008);
		// The slider's enabled state follows the stored sound flag when it is built; after that
		// the sound checkbox listener handles it.
		volumeSlider.setEnabled(options.soundOn);
		orientationRow = createValueRow(strings.getOrientationTitle(), orientationLabels[options.orientation], true, false, 60009);
		// For the size row the top flag is theme.tvMode, because on a TV this row
		// is the first one in its section.
		foundationsRow = createValueRow(strings.getFoundationsTitle(), foundationsLabels[options.foundationsSide], theme.tvMode, false, 60010);
		// The top flag is false here, while the foundations row takes theme.tvMode.
		statusBarRow = createValueRow(strings.getStatusBarTitle(), statusBarLabels[theme.statusBarMode], false, false, 60011);
		selectedTheme = theme.themeIndex;
		themeRow = createValueRow(strings.getThemeTitle(), themeLabels[selectedTheme], false, false, 60012);
		cardsRow = createValueRow(strings.getCardsTitle(), faceCardsLabels[options.faceCards], false, false, 60013);
		// Called after pageView is set, which the slider needs.
		sizeSlider = createSizeSlider(viewContainer.renderer.getSizeRatio(), false, true, 60014);

		FrameLayout gameWrapper = new FrameLayout(context);
		// Each section is a padded wrapper around a rounded StatsDialog box that holds a vertical
		// row layout.
		gameWrapper.setPadding(
				theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout gameFrame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.VERTICAL);

		TextView title = createDimLabel(strings.getTopSectionCaption());
		// Section captions get twice the popup padding on the left and top and are added to the
		// column before their section.
		title.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width, 0);
		column.addView(title);

		// Pressing up from the first row moves focus to the done button.
		gameTypeRow.getButton().setNextFocusUpId(doneButton.getId());
		rowLayout.addView(gameTypeRow);
		// A one-pixel divider goes between rows; none goes after the last row of a section.
		rowLayout.addView(createDivider());
		rowLayout.addView(scoredRow);
		rowLayout.addView(createDivider());
		rowLayout.addView(solvableOnlyRow);
		rowLayout.addView(createDivider());
		rowLayout.addView(autoPlayRow);
		rowLayout.addView(createDivider());
		rowLayout.addView(skipConfirmRow);
		rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		gameFrame.addView(rowLayout);
		gameWrapper.addView(gameFrame);
		column.addView(gameWrapper);

		FrameLayout animationWrapper = new FrameLayout(context);
		animationWrapper.setPadding(
				theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout animationFrame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
		LinearLayout animationLayout = new LinearLayout(context);
		animationLayout.setOrientation(LinearLayout.VERTICAL);

		TextView animationCaption = createDimLabel(strings.getMiddleSectionCaption());
		animationCaption.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width, 0);
		column.addView(animationCaption);
		animationLayout.addView(animationsRow);
		animationLayout.addView(createDivider());
		animationLayout.addView(soundRow);
		animationLayout.addView(createDivider());
		animationLayout.addView(volumeSlider);
		animationLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		animationFrame.addView(animationLayout);
		animationWrapper.addView(animationFrame);
		column.addView(animationWrapper);

		// The display section wrapper is a ClickableFrame given this dialog, while the other two
		// are plain FrameLayouts.
		FrameLayout displayWrapper = new ClickableFrame(this, context);
		displayWrapper.setPadding(
				theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout displayFrame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
		LinearLayout displayLayout = new LinearLayout(context);
		displayLayout.setOrientation(LinearLayout.VERTICAL);

		TextView displayCaption = createDimLabel(strings.getBottomSectionCaption());
		displayCaption.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width, 0);
		column.addView(displayCaption);
		// On a TV the orientation and status bar rows are built but never added, so
		// they cannot be opened.
		if (!theme.tvMode) {
			displayLayout.addView(orientationRow);
			displayLayout.addView(createDivider());
		}
		displayLayout.addView(foundationsRow);
		displayLayout.addView(createDivider());
		if (!theme.tvMode) {
			displayLayout.addView(statusBarRow);
			displayLayout.addView(createDivider());
		}
		displayLayout.addView(themeRow);
		displayLayout.addView(createDivider());
		displayLayout.addView(cardsRow);
		displayLayout.addView(createDivider());
		displayLayout.addView(sizeSlider);
		displayLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		displayFrame.addView(displayLayout);
		displayWrapper.addView(displayFrame);
		column.addView(displayWrapper);

		// The column holds captions and section wrappers in the order they were added: game,
		// animations, display.
		pageView.addView(column);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The main scroll view gets id 60000, just below the row ids.
		pageView.setId(60000);

		mainPanel.setContent(pageView);
		flipper.addView(mainPanel, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// The flipper is the window content, so every page swap happens inside this dialog.
		setContentView(flipper, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Builds the animations page with three check rows using ids nextId, nextId + 1 and nextId + 2
	 * (100, 101 and 102 from onClick). Each row has its own listener that gets the Settings
	 * object, so these toggles change settings without the 201 apply step. The back button id 291
	 * makes onClick slide back and drop this page.
	 */
	private View buildMenuPage(int nextId) {
		LocalizedStrings strings = theme.strings;
		String label = strings.getAnimationsTitle();
		Settings options = owner.getOptions();

		ButtonPanel mainPanel = new ButtonPanel(context, theme, label);
		Button backButton = mainPanel.addPrimaryButton(context, "", 291, 290, this);
		mainPanel.addSpacer(context);

		LockableScrollView pageView = theme.createScrollView(context);
		LinearLayout column = new CenteredLinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);

		FrameLayout wrapper = new FrameLayout(context);
		wrapper.setPadding(
				theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout frame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.VERTICAL);

		label = strings.getMoveAnimationTitle();
		// Post-increment gives this row nextId and leaves the next value for the following row.
		final CheckRow topRow = createCheckRow(label, options.moveAnimation, true, false, nextId++);
		// Pressing up from the first checkbox moves focus to the back button.
		topRow.getCheckBox().setNextFocusUpId(backButton.getId());
		topRow.getCheckBox().setOnCheckedChangeListener(new MoveAnimationListener(this, options));
		rowLayout.addView(topRow);
		rowLayout.addView(createDivider());
		label = strings.getDealAnimationTitle();
		CheckRow element = createCheckRow(label, options.dealAnimation, false, false, nextId++);
		element.getCheckBox().setOnCheckedChangeListener(new DealAnimationListener(this, options));
		rowLayout.addView(element);
		rowLayout.addView(createDivider());
		label = strings.getVictoryAnimationTitle();
		// Bottom is true, so this row closes the rounded frame.
		element = createCheckRow(label, options.victoryAnimation, false, true, nextId++);
		element.getCheckBox().setOnCheckedChangeListener(new VictoryAnimationListener(this, options));
		rowLayout.addView(element);
		rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		frame.addView(rowLayout);
		wrapper.addView(frame);
		column.addView(wrapper);

		pageView.addView(column);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mainPanel.setContent(pageView);
		mainPanel.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// The caller adds the returned panel to the flipper.
		return mainPanel;
	}

	/**
	 * Builds the layout page with three radio groups. Group 0 picks the face cards, group 1 the card
	 * style and group 2 the card back. nextCheckIds gives each group its id base, which must match
	 * the sections decoded in the 251 handler (40 -> section 4).
	 */
	private View buildRadioPage(CheckGroup selectionGroup, int[] nextCheckIds) {
		// The main row title is reused here as the page title.
		LocalizedStrings strings = theme.strings;
		String label = strings.getCardsTitle();
		String[] labels = new String[] {
			strings.getFaceCardsCaption(), strings.getCardStyleCaption(), strings.getCardBackCaption()
		};
		String[][] choiceLabels = new String[][] { faceCardsLabels, cardStyleLabels, cardBackLabels };
		Settings options = owner.getOptions();

		// pendingCardStyle keeps the real card style. When the simple face cards (0) are shown, the
		// card style group displays its last choice instead, with every button disabled.
		pendingCardStyle = options.cardStyle;
		// Example: faceCards 0 selects style index 2 (cardStyleLabels.length - 1); faceCards 1
		// with cardStyle 0 selects index 0; the card back index is used as stored.
		int[] selectedChoices = new int[] {
			options.faceCards, options.faceCards == 0 ? cardStyleLabels.length - 1 : pendingCardStyle,
			options.cardBack
		};
		// Group 0 is the dialog's current selectionGroup, so the 251 handler sees the face-card
		// choice; the other two groups are made fresh here.
		CheckGroup[] selectionGroups =
				new CheckGroup[] { selectionGroup, new CheckGroup(), new CheckGroup() };
		// The back button of this page goes to OptionClickListener with all three groups, not to
		// this dialog's onClick.
		OptionClickListener pageButtonListener = new OptionClickListener(this, selectionGroups);

		ButtonPanel mainPanel = new ButtonPanel(context, theme, label);
		Button backButton = mainPanel.addPrimaryButton(context, "", 251, 250, pageButtonListener);
		mainPanel.addSpacer(context);

		LockableScrollView pageView = theme.createScrollView(context);
		LinearLayout column = new CenteredLinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);

		// Keeps the card style radios so the face-card group listener can reach them.
		RadioSwitch[] secondPage = null;

		// One pass per group: build the caption and frame, add one radio per label, check the
		// stored choice, then add the frame unless it is the hidden card style group.
		for (int pIndex = 0; pIndex < nextCheckIds.length; ++pIndex) {
			int checkBaseId = nextCheckIds[pIndex];
			String[] labelArray = choiceLabels[pIndex];

			FrameLayout wrapper = new FrameLayout(context);
			wrapper.setPadding(
					theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
					theme.popupSize.height);
			FrameLayout frame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.VERTICAL);

			TextView caption = createDimLabel(labels[pIndex]);
			caption.setPadding(theme.popupSize.width * 2, theme.popupSize.height * 2, theme.popupSize.width, 0);
			
			// The card style group (index 1) is still built and wired, but it is only shown when
			// sizeClass is at least 3.
			if (theme.sizeClass >= 3 || pIndex != 1) {
				column.addView(caption);
			}

			RadioSwitch[] radios = new RadioSwitch[labelArray.length];

			for (int ls = 0; ls < radios.length; ++ls) {
				// Dividers go only between radios, so a group of n radios gets n - 1 dividers.
				if (ls != 0) {
					rowLayout.addView(createDivider());
				}
				RadioSwitch radio =
						createRadio(labelArray[ls], ls == 0, ls == radios.length - 1);
				selectionGroups[pIndex].register(radio.getRadioButton());
				// The RadioSwitch view gets its plain index as id, while its radio button gets
				// base + index, for example 80, 81 and 82 for the card style group.
				radio.setId(ls);

				radios[ls] = radio;
				RadioButton button = radio.getRadioButton();
				button.setId(checkBaseId + ls);
				// Left and right focus point back at the button itself, so the D-pad only moves
				// vertically.
				button.setNextFocusLeftId(checkBaseId + ls);
				button.setNextFocusRightId(checkBaseId + ls);

				// With the simple face cards (0) the card style choices are disabled, because they
				// do not apply to them.
				if (pIndex == 1 && selectedChoices[0] == 0) {
					radio.setEnabled(false);
				}

				rowLayout.addView(radio);
			}

			int prefIndex = selectedChoices[pIndex];
			// The stored index must be in range for its group, for example 0 to 3 for the four
			// card backs, or this throws.
			radios[prefIndex].getRadioButton().setChecked(true);
			if (pIndex == 0) {
				radios[0].getRadioButton().setNextFocusUpId(backButton.getId());
			}
			if (pIndex == 1) {
				secondPage = radios;
			}
			rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			frame.addView(rowLayout);
			wrapper.addView(frame);
			
			if (theme.sizeClass >= 3 || pIndex != 1) {
				column.addView(wrapper);
			}
		}

		// Set after all groups are built, so secondPage already holds the card style radios.
		selectionGroup.setOnCheckedListener(new RadioGroupListener(this, secondPage));

		// Card style picks go to a SlotSelectListener given this dialog.
		selectionGroups[1].setOnCheckedListener(new SlotSelectListener(this));

		pageView.addView(column);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mainPanel.setContent(pageView);
		mainPanel.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		return mainPanel;
	}

	/**
	 * Passes an all-null secondary array, so buildLabeledChoicePage makes every row single-line.
	 */
	private View buildChoicePage(String title, CheckGroup selectionGroup, String[] labels, int selectedIndex,
			int checkBaseId) {
		return buildLabeledChoicePage(title, selectionGroup, labels, new String[labels.length], selectedIndex, checkBaseId);
	}

	/**
	 * Builds a one-group radio page whose back button has id 251 and sends clicks to this dialog.
	 * labels must be non-empty and selectedIndex in range, or indexing radios throws. Each radio
	 * button gets id checkBaseId + index, which the 251 branch of onClick decodes.
	 */
	private View buildLabeledChoicePage(String title, CheckGroup selectionGroup, String[] labels, String[] secondary,
			int selectedIndex, int checkBaseId) {

		ButtonPanel mainPanel = new ButtonPanel(context, theme, title);
		Button backButton = mainPanel.addPrimaryButton(context, "", 251, 250, this);
		mainPanel.addSpacer(context);

		LockableScrollView pageView = theme.createScrollView(context);
		LinearLayout column = new CenteredLinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);

		FrameLayout wrapper = new FrameLayout(context);
		wrapper.setPadding(
				theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		FrameLayout frame = StatsDialog.createRoundedBox(context, theme.popupPadding, theme.popupBorder);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.VERTICAL);

		RadioSwitch[] radios = new RadioSwitch[labels.length];

		for (int index = 0; index < radios.length; ++index) {
			if (index != 0) {
				rowLayout.addView(createDivider());
			}
			// A null secondary text gives a single-line radio; otherwise a taller two-line one
			// with a caption under the label.
			RadioSwitch radio =
					secondary[index] == null ? createRadio(labels[index], index == 0, index == radios.length - 1)
							: createTwoLineRadio(labels[index], secondary[index], index == 0,
									index == radios.length - 1);
			selectionGroup.register(radio.getRadioButton());
			radio.setId(index);

			radios[index] = radio;
			RadioButton button = radio.getRadioButton();
			button.setId(checkBaseId + index);
			button.setNextFocusLeftId(checkBaseId + index);
			button.setNextFocusRightId(checkBaseId + index);

			rowLayout.addView(radio);
		}

		// The callers set the group's listener only after this method returns, so this initial
		// check does not run onCheckedChanged.
		radios[selectedIndex].getRadioButton().setChecked(true);
		rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		frame.addView(rowLayout);
		wrapper.addView(frame);
		column.addView(wrapper);

		pageView.addView(column);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mainPanel.setContent(pageView);
		mainPanel.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Pressing up from the first choice moves focus to the back button.
		radios[0].getRadioButton().setNextFocusUpId(backButton.getId());

		return mainPanel;
	}

	/*
	 * Factory Methods
	 */

	private TextView createDimLabel(String title) {
		// Caption-style label: white at alpha 0xAF, sized in raw pixels from theme.buttonSpacing.
		TextView label = new TextView(context);
		label.setTextColor(0xAFFFFFFF);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.buttonSpacing);
		label.setText(title.subSequence(0, title.length()));
		label.setTypeface(Typeface.DEFAULT);
		return label;
	}

	/**
	 * Like createRadio, but stacks a label and a smaller caption and uses theme.maxTouchSize as
	 * height.
	 */
	private RadioSwitch createTwoLineRadio(String label, String header, boolean top, boolean bottom) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.maxTouchSize;
		// Row line thickness is the popup padding minus the border, passed to the widget that
		// draws the row frame.
		float line = theme.popupPadding - theme.popupBorder;

		RadioSwitch view = new RadioSwitch(context, theme, top, bottom, line);
		view.setRowPadding(ce, 0, ce, 0);
		TextView mainLabel = createLabel(label);
		TextView body = createCaption(header);

		LinearLayout lineLayout = new LinearLayout(context);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.addView(mainLabel);
		lineLayout.addView(body);

		view.setName(lineLayout);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));
		return view;
	}

	/**
	 * Single-line radio row with height theme.minTouchSize and horizontal padding
	 * scaleForScreen(8); top and bottom tell the widget whether it starts or ends its frame.
	 */
	private RadioSwitch createRadio(String label, boolean top, boolean bottom) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.minTouchSize;
		float line = theme.popupPadding - theme.popupBorder;

		RadioSwitch view = new RadioSwitch(context, theme, top, bottom, line);
		view.setRowPadding(ce, 0, ce, 0);
		view.setName(createLabel(label));
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));
		return view;
	}

	/**
	 * Shared slider builder: the two bitmaps sit before and after the track, the button gets the
	 * given id with this dialog as click listener, and the value is set last.
	 */
	private SliderWidget createBitmapSlider(float value, Bitmap pre, Bitmap post, boolean top, boolean bottom,
			int id) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.minTouchSize;
		float line = theme.popupPadding - theme.popupBorder;

		// Passes the main pageView field, which must be set before this runs.
		SliderWidget slider = new SliderWidget(context, theme, pageView, pre, post, top, bottom, line);
		slider.setRowPadding(ce, 0, ce, 0);
		slider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));

		Button button = slider.getButton();
		button.setOnClickListener(this);
		button.setId(id);
		button.setNextFocusLeftId(id);
		button.setNextFocusRightId(id);

		slider.setValue(value);

		return slider;
	}

	private SliderWidget createSlider(float value, boolean top, boolean bottom, int id) {
		// Volume slider images are crops 0 and 1 of 4 from the theme bitmap.
		Bitmap pre = CheckRow.cropBitmap(theme, 0, 4);
		Bitmap post = CheckRow.cropBitmap(theme, 1, 4);
		return createBitmapSlider(value, pre, post, top, bottom, id);
	}

	/**
	 * Builds a row with a label and a dim value text; the value TextView is what the 251 handler
	 * later retitles through getValue().
	 */
	private OptionRow createValueRow(String label, String value, boolean top, boolean bottom, int id) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.minTouchSize;
		float line = theme.popupPadding - theme.popupBorder;

		OptionRow view = new OptionRow(context, theme, top, bottom, line);
		view.setContentPadding(ce, 0, ce, 0);
		view.setName(createLabel(label));
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));
		view.setValue(createValueLabel(value));

		Button button = view.getButton();
		// onClick tells rows apart by comparing the clicked view with each row's button.
		button.setOnClickListener(this);
		button.setId(id);
		button.setNextFocusLeftId(id);
		button.setNextFocusRightId(id);

		return view;
	}

	/**
	 * Two-line version of createCheckRow; the id goes on the checkbox, which is the focusable
	 * part.
	 */
	private CheckRow createTwoLineCheckRow(String label, String header, boolean checked, boolean top, boolean bottom, int id) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.maxTouchSize;
		float line = theme.popupPadding - theme.popupBorder;

		CheckRow view = new CheckRow(context, theme, top, bottom, line);
		view.getCheckBox().setChecked(checked);
		view.setContentPadding(ce, 0, ce, 0);
		TextView mainLabel = createLabel(label);
		TextView body = createCaption(header);

		LinearLayout lineLayout = new LinearLayout(context);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.addView(mainLabel);
		lineLayout.addView(body);

		view.setName(lineLayout);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));

		CheckBox check = view.getCheckBox();
		check.setId(id);
		check.setNextFocusLeftId(id);
		check.setNextFocusRightId(id);

		return view;
	}

	/**
	 * Single-line check row; the checkbox is checked before padding and label are set.
	 */
	private CheckRow createCheckRow(String label, boolean checked, boolean top, boolean bottom, int id) {
		int ce = theme.scaleForScreen(8);
		int baseline = theme.minTouchSize;
		float line = theme.popupPadding - theme.popupBorder;

		CheckRow view = new CheckRow(context, theme, top, bottom, line);
		view.getCheckBox().setChecked(checked);
		view.setContentPadding(ce, 0, ce, 0);
		view.setName(createLabel(label));
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				baseline,
				1));

		CheckBox check = view.getCheckBox();
		check.setId(id);
		check.setNextFocusLeftId(id);
		check.setNextFocusRightId(id);

		return view;
	}

	/**
	 * Same as createDimLabel but in solid white, for row names.
	 */
	private TextView createLabel(String title) {
		TextView label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.buttonSpacing);
		label.setText(title.subSequence(0, title.length()));
		label.setTypeface(Typeface.DEFAULT);
		return label;
	}

	/**
	 * Size slider images are crops 3 and 4 of 4.
	 */
	private SliderWidget createSizeSlider(float value, boolean top, boolean bottom, int id) {
		Bitmap pre = CheckRow.cropBitmap(theme, 3, 4);
		Bitmap post = CheckRow.cropBitmap(theme, 4, 4);
		return createBitmapSlider(value, pre, post, top, bottom, id);
	}

	/**
	 * Dim value text with right padding scaleForScreen(10) to keep it off the row edge.
	 */
	private TextView createValueLabel(String title) {
		TextView label = new TextView(context);
		label.setTextColor(0xAFFFFFFF);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.buttonSpacing);
		label.setText(title.subSequence(0, title.length()));
		label.setTypeface(Typeface.DEFAULT);
		label.setPadding(0, 0, theme.scaleForScreen(10), 0);
		return label;
	}

	/**
	 * Second-line caption sized from theme.textSize instead of buttonSpacing.
	 */
	private TextView createCaption(String header) {
		TextView view = new TextView(context);
		view.setTextColor(0xAFFFFFFF);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
		view.setText(header.subSequence(0, header.length()));
		view.setTypeface(Typeface.DEFAULT);
		return view;
	}

	// Places the dialog window exactly over the owner view
	private void updateWindowBounds() {
		int[] pos = new int[2];
		owner.getLocationOnScreen(pos);

		// Gravity TOP | LEFT makes x and y act as absolute screen offsets that match the owner's
		// on-screen position.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = owner.getWidth();
		params.height = owner.getHeight();
		params.x = pos[0];
		params.y = pos[1];
		params.gravity = Gravity.TOP | Gravity.LEFT;
		getWindow().setAttributes(params);
	}

	/**
	 * Horizontal divider one pixel high, in white at alpha 0x40.
	 */
	private View createDivider() {
		View divider = new View(context);
		divider.setBackgroundDrawable(new PaintDrawable(0x40FFFFFF));
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				1,
				1));
		return divider;
	}

	/*
	 * Animations
	 */

	private Animation slideInFromRight() {
		// Parent-relative values: +1.0 starts the page one full parent width to the right, and it
		// ends at 0 after 500 ms with deceleration; forward flips pair this with slideOutToLeft.
		Animation inFromRight =
				new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_PARENT, +1.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new DecelerateInterpolator());
		return inFromRight;
	}

	private Animation slideOutToLeft() {
		// Moves the outgoing page from 0 to one parent width left; used when a sub-page is opened.
		Animation outToLeft =
				new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		outToLeft.setDuration(500);
		outToLeft.setInterpolator(new DecelerateInterpolator());
		return outToLeft;
	}

	private Animation slideInFromLeft() {
		// Back flips bring the main page in from one parent width to the left.
		Animation inFromLeft =
				new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new DecelerateInterpolator());
		return inFromLeft;
	}

	private Animation slideOutToRight() {
		// The sub-page leaves to the right during a back flip; 500 ms matches the other three.
		Animation outToRight =
				new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, +1.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
						TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		outToRight.setDuration(500);
		outToRight.setInterpolator(new DecelerateInterpolator());
		return outToRight;
	}

	/**
	 * Reapplies the theme background and resizes the window over the owner, for use after theme or
	 * layout changes.
	 */
	public void refresh() {
		flipper.setBackgroundDrawable(theme.themeDrawable);
		updateWindowBounds();
	}

	public Dialog createInfoDialog() {
		// Uses the fullscreen popup style only when the activity window has FLAG_FULLSCREEN set,
		// so the popup keeps the same status bar state.
		int style = ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) ? R.style.Theme_Popup
				: R.style.Theme_Popup_Fullscreen;
		// A KeyTouchDismissDialog given this dialog; the popup is a centered bordered box around
		// the game info text.
		Dialog dialog = new KeyTouchDismissDialog(this, context, style);

		String info = theme.strings.getGameInfoText();
		TextView label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.buttonSpacing);
		label.setText(info.subSequence(0, info.length()));
		label.setTypeface(Typeface.DEFAULT);
		label.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		BorderedFrame popupView =
				new BorderedFrame(context, theme);
		popupView.addView(label);
		popupView.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The full-window FullscreenLayout centers the popup and also gets the popup dialog
		// itself.
		LinearLayout container = new FullscreenLayout(this, context, dialog);
		container.setGravity(Gravity.CENTER);
		container.addView(popupView);

		dialog.setContentView(container);
		return dialog;
	}

	/**
	 * Same layout as createInfoDialog, but with the card size text, a TouchDismissDialog and a
	 * FullscreenContainer; shown by clicking the size slider.
	 */
	public Dialog createLevelInfoDialog() {
		int style = ((theme.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) ? R.style.Theme_Popup
				: R.style.Theme_Popup_Fullscreen;
		Dialog dialog = new TouchDismissDialog(this, context, style);

		String info = theme.strings.getCardSizeInfoText();
		TextView label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.buttonSpacing);
		label.setText(info.subSequence(0, info.length()));
		label.setTypeface(Typeface.DEFAULT);
		label.setPadding(theme.popupSize.width, theme.popupSize.height, theme.popupSize.width,
				theme.popupSize.height);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		BorderedFrame popupView =
				new BorderedFrame(context, theme);
		popupView.addView(label);
		popupView.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout container = new FullscreenContainer(this, context, dialog);
		container.setGravity(Gravity.CENTER);
		container.addView(popupView);

		dialog.setContentView(container);
		return dialog;
	}

	/*
	 * Event Handlers
	 */

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// Ids encode section * 10 + choice index
		int resp = view.getId();
		int option = resp % 10, section = resp / 10;
		switch (section) {
		case 1:
			// For section 1 the selection is only compared with the running game's type; the
			// pending value is stored into selectedGameType when the page is closed with the 251
			// button, not here.
			if (option != owner.game.getGameType()) {
				if (owner.game.getState() != 0) {
					createInfoDialog().show();
				}
			}
			break;
		case 9:
			// Example: in mode 1 with a 480 wide and 800 high window, the portrait shape clears
			// fullscreen; with 800 by 480 the final else sets it.
			theme.setStatusBarMode(option);
			Window window = getWindow();
			if (theme.statusBarMode == 0) {
				window.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if (theme.statusBarMode == 2) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if (theme.statusBarMode == 1
					&& window.getAttributes().width < window.getAttributes().height) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				window.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			break;
		case 3:
			// The theme switches as soon as a theme radio is checked, and the panels are recolored
			// in place.
			if (theme.themeIndex != option) {
				theme.setTheme(option);
				int count = flipper.getChildCount();
				// Every flipper child is cast to ButtonPanel, so a page of any other type here
				// would throw ClassCastException.
				for (int p = 0; p < count; ++p) {
					((ButtonPanel) flipper.getChildAt(p)).setPanelColor(theme.tertiaryColor);
				}
				flipper.setBackgroundDrawable(theme.themeDrawable);
				// Owner cleanup runs only when the theme index really changed.
				owner.cleanup();
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == gameTypeRow.getButton()) {
			LocalizedStrings strings = theme.strings;
			// A new group replaces selectionGroup, and this dialog listens to it so
			// onCheckedChanged can warn about changing the game type.
			selectionGroup = new CheckGroup();
			View page =
					buildChoicePage(
							strings.getGameTypeTitle(),
							selectionGroup,
							gameTypeLabels,
							selectedGameType,
							10);
			selectionGroup.setOnCheckedListener(this);

			flipper.addView(page);
			// The new page is added at the end before showNext, so showNext moves to it.
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == themeRow.getButton()) {
			LocalizedStrings strings = theme.strings;
			selectionGroup = new CheckGroup();
			View page =
					buildChoicePage(
							strings.getThemeTitle(),
							selectionGroup,
							themeLabels,
							theme.themeIndex,
							30);
			selectionGroup.setOnCheckedListener(this);

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == cardsRow.getButton()) {
			selectionGroup = new CheckGroup();
			// Group bases 40, 80 and 50 go to face cards, card style and card back; only group 0
			// becomes selectionGroup.
			View page = buildRadioPage(selectionGroup, new int[] { 40, 80, 50 });

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == foundationsRow.getButton()) {
			LocalizedStrings strings = theme.strings;
			selectionGroup = new CheckGroup();
			View page =
					buildChoicePage(
							strings.getFoundationsTitle(),
							selectionGroup,
							foundationsLabels,
							owner.getOptions().foundationsSide,
							60);

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == orientationRow.getButton()) {
			LocalizedStrings strings = theme.strings;
			selectionGroup = new CheckGroup();
			View page =
					buildChoicePage(
							strings.getOrientationTitle(),
							selectionGroup,
							orientationLabels,
							owner.getOptions().orientation,
							70);

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == statusBarRow.getButton()) {
			LocalizedStrings strings = theme.strings;
			selectionGroup = new CheckGroup();
			View page =
					buildChoicePage(
							strings.getStatusBarTitle(),
							selectionGroup,
							statusBarLabels,
							theme.statusBarMode,
							90);
			selectionGroup.setOnCheckedListener(this);

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == animationsRow.getButton()) {
			// Animation rows use ids 100 to 102 on a page whose back button id is 291.
			View page = buildMenuPage(100);

			flipper.addView(page);
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.getOutAnimation().setAnimationListener(new ChoiceAnimationListener(this, page));
			flipper.showNext();
		} else if (view == sizeSlider.getButton()) {
			// The size slider's button only shows an info popup; the slider value itself is read
			// on apply.
			createLevelInfoDialog().show();

		} else if (view.getId() == 201) { // Apply settings
			Settings options = owner.getOptions();
			// Checkbox and slider states are read from the widgets, while game type and
			// solvable-only come from the pending fields.
			options.autoPlay = autoPlayRow.getCheckBox().isChecked();
			options.skipConfirm = skipConfirmRow.getCheckBox().isChecked();
			options.soundOn = soundRow.getCheckBox().isChecked();
			options.volume = volumeSlider.getValue();
			options.gameType = selectedGameType;
			options.scored = scoredRow.getCheckBox().isChecked();
			options.solvableOnly = solvableOnlyChecked;

			// The renderer's size ratio is set only when the slider value differs from it.
			if (owner.renderer.getSizeRatio() != sizeSlider.getValue()) {
				owner.renderer.setSizeRatio(sizeSlider.getValue());
			}

			// The dialog is dismissed before the owner is told about the 201 click.
			dismiss();
			owner.onItemSelected(201, view);
		} else if (view.getId() == 291) { // Back to primary menu
			flipper.setInAnimation(slideInFromLeft());
			flipper.setOutAnimation(slideOutToRight());
			flipper.getOutAnimation().setAnimationListener(new ScrollBarAnimListener(this));
			// showPrevious returns to the main panel, then the last child, which is the sub-page
			// added by the forward click, is removed.
			flipper.showPrevious();
			flipper.removeViewAt(flipper.getChildCount() - 1);
			// Focus goes back to the row that opened the page.
			animationsRow.requestFocus();
		} else if (view.getId() == 251) { // Back to primary menu from a choice page
			Settings options = owner.getOptions();
			flipper.setInAnimation(slideInFromLeft());
			flipper.setOutAnimation(slideOutToRight());
			flipper.getOutAnimation().setAnimationListener(new ScrollBarRestoreListener(this));
			// The page is removed right after showPrevious, as in the 291 branch.
			flipper.showPrevious();
			flipper.removeViewAt(flipper.getChildCount() - 1);

			// The open choice page's group must have a checked button by now, since each page
			// checks its current value when it is built; otherwise checkedButton would be null.
			RadioButton checkedButton = (RadioButton) selectionGroup.getCheckedButton();
			// Example: id 61 gives section 6 and index 1, the second foundations side.
			int section = checkedButton.getId();
			int index = section % 10;
			section /= 10;
			CharSequence text;

			switch (section) {
			case 1:
				// Only the label and the pending field change; Settings.gameType waits for apply.
				if (selectedGameType != index) {
					text = gameTypeLabels[index];
					((TextView) gameTypeRow.getValue()).setText(text.subSequence(0, text.length()));
					selectedGameType = index;
				}
				gameTypeRow.requestFocus();
				break;
			case 9:
				text = statusBarLabels[index];
				((TextView) statusBarRow.getValue()).setText(text.subSequence(0, text.length()));
				// The status bar mode is applied to the theme again from the checked choice.
				theme.setStatusBarMode(index);
				statusBarRow.requestFocus();
				break;
			case 3:
				// Only the label and selectedTheme are updated here, since the theme was already
				// switched in onCheckedChanged.
				if (selectedTheme != index) {
					text = themeLabels[index];
					((TextView) themeRow.getValue()).setText(text.subSequence(0, text.length()));
					selectedTheme = index;
				}
				themeRow.requestFocus();
				break;
			case 4:
				if (options.faceCards != index) {
					text = faceCardsLabels[index];
					((TextView) cardsRow.getValue()).setText(text.subSequence(0, text.length()));
					// The face-card style is written to Settings and the board redrawn at once,
					// without waiting for apply.
					options.faceCards = index;
					owner.renderer.refreshBoard();
				}
				cardsRow.requestFocus();
				break;
			case 6:
				if (options.foundationsSide != index) {
					text = foundationsLabels[index];
					((TextView) foundationsRow.getValue()).setText(text.subSequence(0, text.length()));
					// Foundations side and orientation are written to Settings directly; an
					// unchanged pick only moves focus.
					options.foundationsSide = index;
				}
				foundationsRow.requestFocus();
				break;
			case 7:
				if (options.orientation != index) {
					text = orientationLabels[index];
					((TextView) orientationRow.getValue()).setText(text.subSequence(0, text.length()));
					options.orientation = index;
				}
				orientationRow.requestFocus();
				break;
			}

		}
	}

	@Override
	protected void onStart() {
		updateWindowBounds();
	}
}
