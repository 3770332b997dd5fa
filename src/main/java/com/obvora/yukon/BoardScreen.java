/*
 * Lays out and draws a solitaire board with OpenGL ES 2.0. Piles 0–3 are the foundations, 4–10 are
 * the seven tableau columns, and pile column − 4 + 11 holds each column's face-down cards.
 * updateSize picks a size level and writes card sizes and gaps into static fields; computeLayout
 * and getCardPosition turn those into pile positions, and layoutColumn stores the y of every
 * face-up card in the column's DeckState. onDrawFrame repaints dirty piles into an offscreen main
 * frame over a cached background frame, copies that to the screen, then draws labels, hover marks,
 * carried cards, rotations, trails and drag sprites on top. Touch handlers map points to piles
 * through findCardAt, which reports 100 for no pile, and mark changed columns dirty for the next
 * frame.
 */
package com.obvora.yukon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Point;
import com.obvora.graphics.Rect2;
import com.obvora.graphics.Size;
import com.obvora.widget.AnimationRunnerListener;
import com.obvora.card.CardRenderer;
import com.obvora.card.GradientFillRenderer;
import com.obvora.card.MatrixHelper;
import com.obvora.card.Texture;
import com.obvora.card.TileFillRenderer;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Layout values are static, so every instance shares them; updateSize must have filled them before
 * any position, hit test or draw call reads them.
 */
public class BoardScreen extends GameScreen {
	/**
	 * Rows in the foundation block: 4 or 2 in landscape (4 divided by foundationColumns), 1 in
	 * portrait.
	 */
	public static int foundationRows;
	/**
	 * Y of the first foundation row; centred vertically in landscape, equal to rowTop in portrait.
	 */
	public static int layoutTop;
	/**
	 * Landscape-only x start of the tableau when the foundations are on the left, including the
	 * leftover pixels that do not split evenly in three.
	 */
	public static int stackOffsetX;
	/**
	 * Horizontal gap between columns: the screen width left after all columns and side margins,
	 * divided by the column count.
	 */
	public static int cardWidthGap;
	/**
	 * Width is the horizontal gap between foundation columns; height is the vertical gap between
	 * foundation rows.
	 */
	public static Size cardSpacingSize;
	/**
	 * Largest vertical step between face-up cards in a column, about 30% of the card height (31%
	 * at size level 3).
	 */
	public static int stackOffsetYMax;
	/**
	 * Smallest step layoutColumn may squeeze face-up cards to, about 3% of the card height.
	 */
	public static int stackOffsetYMin;
	/**
	 * Vertical step for each face-down card in a column, at least 8, 4 or 3 pixels depending on
	 * the size level.
	 */
	public static int faceUpOffset;
	public static int rowGap;
	/**
	 * Diagonal lift applied to cards shown as picked up.
	 */
	public static int hoverOffset;
	/**
	 * Extra upward shift of the drag overlay so a small card stays visible above the finger; zero
	 * when cards are taller than 0.8 inch.
	 */
	public static int dragOffsetY;
	/**
	 * Hit area of the foundation block; findCardAt uses its third and fourth values as width and
	 * height.
	 */
	private static Rect2 foundationArea;
	/**
	 * Hit area of the tableau, spanning seven column widths.
	 */
	private static Rect2 tableauArea;
	/**
	 * Texture size of a card; its aspect turns card widths into heights.
	 */
	public static Size cardTexSize;
	public static Size referenceSize;
	/**
	 * Current drawn card size; updateSize replaces the object only when the size level changes and
	 * otherwise writes its width and height in place.
	 */
	public static Size cardSize;
	public static Size cardFrameSize;
	/**
	 * Negated renderer max offset, so card frames extend past the card by that amount on each
	 * side.
	 */
	public static Size cardMargin;
	public static Size largeCardSize;
	public static Size shadowOffset;
	/**
	 * Largest and smallest card width for the current orientation, from computeSizes; the size
	 * ratio interpolates between them.
	 */
	public static int maxTileWidth;
	public static int minTileWidth;
	/**
	 * Width bounds across both orientations, computed only at size level 5.
	 */
	public static int maxCardWidth;
	public static int minCardWidth;
	/**
	 * Size level 3, 4 or 5; it starts at -1, so the first updateSize always builds the renderers
	 * and label bitmaps.
	 */
	public static int sizeLevel;
	public static int rowTop;
	public static int topMargin;
	public static int sideMargin;
	public static int leftMargin;
	/**
	 * Columns across the screen: 7 in portrait, and 8 or 9 in landscape, where the columns beyond
	 * 7 hold foundations.
	 */
	public static int columnCount;
	public static int foundationColumns;
	/**
	 * Overlay icon indices and hover modes passed to the card renderer and to drawHoverSlot.
	 */
	private static int emptyCellIcon = 3;
	private static int backCardIcon = 4;
	private static int hoverInactiveMode = 10;
	private static int hoverActiveMode = 11;
	static final Random random = new Random();
	/**
	 * Set by refreshBoard; makes the next frame repaint every pile into the main frame.
	 */
	private boolean fullRedraw;
	/**
	 * Set by invalidateLayout; makes the next frame rebuild the background frame before anything
	 * copies from it.
	 */
	private boolean backgroundDirty;
	/**
	 * When set while a card is moving, the next drawSelectedCard renders the carried cards into
	 * dragFrame again; the flag is cleared after that render.
	 */
	boolean dragOffscreen;
	float rotationAngle;
	private Texture backgroundTexture;
	private Bitmap backgroundCanvasBitmap;
	private Canvas backgroundCanvas;
	private Texture labelTexture;
	private Bitmap scoreBitmap;
	private Canvas scoreCanvas;
	private Texture scoreTexture;
	private boolean labelsDirty;
	boolean stopRequested;
	Triplet selectedCard;
	int dragAlpha;
	int cardColorIndex;
	private int tintIndex;
	int winnerStartIndex;
	private TileFillRenderer tileRenderer;
	private GradientFillRenderer gradientRenderer;
	private MatrixHelper backgroundFrame;
	MatrixHelper mainFrame;
	MatrixHelper overlayFrame;
	MatrixHelper dragFrame;
	CardRenderer cardRenderer;
	/**
	 * One dirty flag per pile 0–10; a set flag makes the next frame repaint that pile into the
	 * main frame.
	 */
	private final boolean[] columnDirty;
	private int hoverAlpha;
	private final Point rotationPos;
	private final Point dragPosition;
	private boolean dragging;
	private float dragScale;
	final Point spritePosition;
	boolean hasDragSprite;
	/**
	 * Four trail animations, linked into a ring by the constructor.
	 */
	final TrailAnimation[] trailAnimations;
	private final Runnable refreshTask;
	Settings settings;
	private Bitmap backgroundBitmap;
	private Paint textPaint;
	boolean pendingInit;
	boolean movingCard;
	final Point dragOrigin;
	/**
	 * Layout state per tableau column: the y of each card in cards, the column x and the y of its
	 * last card in posX/posY, and faceUp, which is set when the column overflows the screen.
	 */
	DeckState[] deckStates;
	boolean winnersAnimating;
	/**
	 * Flip angles for the win display: entries 0–6 for the first card of each column, entries 7–30
	 * for 24 further cards.
	 */
	float[] animAngles;
	private PageTurnAnimation[] pageTurnAnimations;

	public BoardScreen(GameView gameView, YukonGame game, BaseTheme theme,
			Settings settings, Bitmap backgroundBitmap) {
		super(gameView, game, theme);
		// Eleven entries, one per pile 0–10.
		columnDirty = new boolean[11];
		hoverAlpha = 255;
		rotationPos = new Point(0, 0);
		dragPosition = new Point(0, 0);
		dragging = false;
		dragScale = 0.5F;
		spritePosition = new Point(0, 0);
		hasDragSprite = false;
		trailAnimations = new TrailAnimation[4];
		refreshTask = new OffscreenRenderTask(this);
		this.settings = settings;
		this.backgroundBitmap = backgroundBitmap;
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(0xFFFFFF80);
		textPaint.setTextSize(config.scaleForScreen(22));
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(config.textPadding, config.cornerSize.x,
				config.cornerSize.y, 0xFF000000);
		sizeLevel = -1;
		pendingInit = true;
		movingCard = false;
		dragOrigin = new Point(0, 0);
		// One DeckState per tableau column; DeckState i belongs to pile 4 + i.
		deckStates = new DeckState[7];
		for (int i = 0; i < 7; i++)
			deckStates[i] = new DeckState(this);
		winnersAnimating = false;
		animAngles = new float[31];
		pageTurnAnimations = new PageTurnAnimation[2];
		pageTurnAnimations[0] = new PageTurnAnimation(this);
		pageTurnAnimations[1] = new PageTurnAnimation(this);
		for (int i = 0; i < trailAnimations.length; i++) {
			TrailAnimation trailAnimation = new TrailAnimation(this);
			trailAnimations[i] = trailAnimation;
			trailAnimation.setInterpolator(new LinearInterpolator());
			// Fill is enabled but not applied before the start time, so a waiting trail does not
			// show its first frame early.
			trailAnimation.setFillEnabled(true);
			trailAnimation.setFillBefore(false);
		}

		// Each trail is chained to the trails that follow it.
		for (int i = 0; i < trailAnimations.length; i++) {
			TrailAnimation trailAnimation = trailAnimations[i];
			// With four trails, trail i receives (i+1)%4, (i+2)%4 and (i+3)%4 in child slots 0–2;
			// trail 2, for example, gets 3, 0 and 1.
			for (int j = 1; j < trailAnimations.length; j++) {
				trailAnimation.setChild(j - 1, trailAnimations[(i + j) % trailAnimations.length]);
			}
		}
	}

	/** Creates the offscreen frame used to draw the cards being moved. */
	final void layoutBlur() {
		if (dragFrame != null)
			dragFrame.destroy();
		// Card heights for the largest and smallest tile widths follow the texture aspect.
		int maxWidth = maxTileWidth;
		int maxHeight = (cardTexSize.height * maxTileWidth) / cardTexSize.width;
		int minWidth = minTileWidth;
		int minHeight = (cardTexSize.height * minTileWidth) / cardTexSize.width;
		// The renderer's max offset is read at the largest tile size; the view size is then set
		// back to the current card size that later draw calls expect.
		cardRenderer.setViewSize(maxWidth, maxHeight);
		int maxOffset = cardRenderer.getMaxOffset();
		cardRenderer.setViewSize(minWidth, minHeight);
		cardRenderer.setViewSize(cardSize.width, cardSize.height);
		// The frame fits the widest card plus its offset on both sides plus 10% slack: for
		// maxWidth 100 and offset 5 that is 100 + 10 + 10 = 120. Its height is the full screen
		// height, so a whole carried run fits.
		int frameWidth = maxWidth + maxOffset * 2 + Math.round(maxWidth * 0.1F);
		int frameHeight = getHeight();
		dragFrame = new MatrixHelper(frameWidth, frameHeight, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
		dragFrame.create();
	}

	private void createBackground() {
		// Any previous frame is freed before a new one replaces it, so repeated rebuilds do not
		// pile up GL framebuffers.
		if (backgroundFrame != null)
			backgroundFrame.destroy();
		int width = config.screenSize.width;
		int height = config.screenSize.height;
		backgroundFrame = new MatrixHelper(width, height, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
		backgroundFrame.create();
		// The theme texture is needed only while drawing into the frame and is deleted at the end.
		Texture texture = new Texture(config.themeBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
		texture.upload();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, backgroundFrame.getFramebuffer());
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Blending is off for the tile pass so the tiles overwrite the cleared frame, then on for
		// the gradient so it composites over the tiles.
		GLES20.glDisable(GLES20.GL_BLEND);
		cardRenderer.drawTiled(texture, 0, 0, width, height, 1.0F);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		gradientRenderer.drawGradient(width, height, width * 0.5F, height * 0.9F, height * 1.1F, new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F });
		// Unbinding sends later drawing back to the screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		texture.deleteTexture();
		Log.i("BACKGROUND", "Created@" + backgroundFrame.getTexture().getHandle() + "(" + width + "," + height + ")");
	}

	private void drawLabels() {
		// The bitmaps are redrawn and re-uploaded only when labelsDirty is set, which onPause and
		// a size-level change do; other frames just draw the existing textures.
		if (labelsDirty) {
			int bottomPadding = config.scaleForScreen(8);
			if (owner.isScored()) {
				Canvas canvas = backgroundCanvas;
				backgroundCanvasBitmap.eraseColor(Color.TRANSPARENT);
				int height = backgroundCanvasBitmap.getHeight();
				// The left label is drawn at x = 3, with its baseline bottomPadding above the
				// bitmap's bottom edge.
				canvas.drawText(formatTime(owner.getMoveCount(), true), 3.0F, height - bottomPadding, textPaint);
				labelTexture.recycle();
				labelTexture = new Texture(backgroundCanvasBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
				labelTexture.upload();
			}
			if (owner.isScored()) {
				Canvas canvas = scoreCanvas;
				scoreBitmap.eraseColor(Color.TRANSPARENT);
				int width = scoreBitmap.getWidth();
				int height = scoreBitmap.getHeight();
				int score = owner.getScore();
				String label = config.strings.getScoreLabel();
				String value = String.valueOf(score);
				int valueWidth = (int) textPaint.measureText(value);
				// The value is right-aligned 3 pixels from the edge; the caption is then placed
				// directly to its left by subtracting both measured widths.
				canvas.drawText(value, width - 3 - valueWidth, height - bottomPadding, textPaint);
				textPaint.setColor(0xFFFFFF80);
				String caption = new StringBuilder(String.valueOf(label)).append(": ").toString();
				canvas.drawText(caption, width - 3 - ((int) textPaint.measureText(caption) + valueWidth), height - bottomPadding, textPaint);
				// The old texture is recycled and a new one is made from the updated bitmap.
				scoreTexture.recycle();
				scoreTexture = new Texture(scoreBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
				scoreTexture.upload();
			}
			labelsDirty = false;
		}
		int screenWidth = config.screenSize.width;
		int screenHeight = config.screenSize.height;
		if (owner.isScored()) {
			int width = labelTexture.getWidth();
			int height = labelTexture.getHeight();
			// In TV mode the labels are inset by the margins; otherwise they sit in the bottom
			// corners.
			int x = config.tvMode ? config.marginX : 0;
			int y = screenHeight - height - (config.tvMode ? config.marginY : 0);
			GLES20.glEnable(GLES20.GL_BLEND);
			// Android bitmaps hold premultiplied alpha, so the source blend factor is ONE.
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			cardRenderer.drawTexture(x, y, labelTexture, 0, 0, width, height, 1.0F);
		}
		if (owner.isScored()) {
			int width = scoreTexture.getWidth();
			int height = scoreTexture.getHeight();
			int x = screenWidth - width - (config.tvMode ? config.marginX : 0);
			int y = screenHeight - height - (config.tvMode ? config.marginY : 0);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			cardRenderer.drawTexture(x, y, scoreTexture, 0, 0, width, height, 1.0F);
		}
	}

	private void drawHoverSlot() {
		int y = 0;
		int state = owner.getState();
		// A hover marker on pile stage appears only in states 1 and 2, while the screen is not
		// active and the stock is empty.
		if ((state == 1 || state == 2) && !active && owner.getStock().size() <= 0) {
			Point point = getCardPosition(stage);
			IntStack pile = owner.getPiles().pile(stage);
			// With control type 1, a tableau pile gets no marker; there the selection shows
			// through the dimming in drawSlotCards.
			if (view.getControlType() != 1 || pile.getCapacity() != 1) {
				int x;
				Triplet triplet;
				boolean draw;
				int mode;
				hover: {
					if (pile.size() > 0) {
						// A non-empty pile marks its top card; a tableau column uses its
						// DeckState, whose posY is the y of its last face-up card.
						triplet = owner.getDeck().getCard(pile.peek());
						int top;
						if (pile.getCapacity() == 1) {
							x = deckStates[stage - 4].posX;
							top = deckStates[stage - 4].posY;
						} else {
							x = point.x;
							top = point.y;
						}
						// Mode 1 draws the top card's face; mode 0 draws an overlay icon.
						mode = isActive() ? 0 : 1;
						draw = true;
						y = top;
						break hover;
					}
					if (pile.getCapacity() == 1) {
						// Piles from 11 on hold the face-down cards of each tableau column.
						IntStack hidden = owner.getPiles().pile(stage - 4 + 11);
						if (hidden.size() > 0) {
							x = point.x;
							// An empty column with face-down cards marks the last of them: with 3
							// hidden cards, faceUpOffset 8 and a top of 40, y = 8 × 2 + 40 = 56.
							y = faceUpOffset * (hidden.size() - 1) + point.y;
							if (!isActive())
								mode = hoverInactiveMode;
							else
								mode = hoverActiveMode;
							triplet = null;
							draw = true;
							break hover;
						}
					}
					// Nothing to mark: a non-tableau pile with no cards, or a column with no cards
					// at all.
					x = 0;
					triplet = null;
					mode = 0;
					draw = false;
				}
				if (draw) {
					if (mode == 1)
						cardRenderer.drawPrintPart(x, y, triplet.third, triplet.first - 1, cardColorIndex, 1, 1.0F, 1.0F);
					else if (mode == 0)
						cardRenderer.drawOverlay(x, y, 2, 1.0F);
					else if ((mode == hoverInactiveMode || mode == hoverActiveMode) && mode == hoverActiveMode)
						cardRenderer.drawOverlay(x, y, 2, hoverAlpha / 255.0F);
				}
			}
		}
	}

	private void drawSelectedCard() {
		// State 2 shows the cards held in the stock lifted above pile stage.
		if (owner.getState() == 2) {
			Point point = getCardPosition(stage);
			IntStack pile = owner.getPiles().pile(stage);
			IntStack stock = owner.getStock();
			int pileSize = pile.size();
			// On a tableau column the run is placed one maximum step below the column's last card,
			// or at the column top when the column is empty.
			if (pile.getCapacity() == 1) {
				point.y = deckStates[stage - 4].posY;
				if (pileSize > 0) {
					point.y += stackOffsetYMax;
				}
			}
			// Lifts the run diagonally by hoverOffset.
			point.x += hoverOffset;
			point.y += hoverOffset;
			// While moving, the cards are rendered once into the drag frame and reused.
			boolean renderOffscreen;
			if (movingCard) {
				// A render is needed when dragOffscreen asks for one or no frame exists yet;
				// drawing at minus cardMargin keeps the cards' outer offset inside the texture.
				if (dragOffscreen || dragFrame == null) {
					point.x = -cardMargin.width;
					point.y = -cardMargin.height;
					renderOffscreen = true;
				} else {
					// Otherwise the earlier render is reused and only its screen position is set.
					point.x = dragOrigin.x + cardMargin.width;
					point.y = dragOrigin.y + cardMargin.height;
					renderOffscreen = false;
				}
			} else {
				renderOffscreen = false;
			}
			try {
				if (renderOffscreen) {
					if (dragFrame == null)
						layoutBlur();
					// Viewport and projection must match the frame size while drawing into it, and
					// blending is off so card pixels replace the cleared transparent pixels.
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dragFrame.getFramebuffer());
					GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					Texture texture = dragFrame.getTexture();
					int width = texture.getWidth();
					int height = texture.getHeight();
					GLES20.glViewport(0, 0, width, height);
					cardRenderer.updateProjection(width, height);
					GLES20.glDisable(GLES20.GL_BLEND);
				} else {
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				}

				boolean drawCards;
				if (movingCard) {
					if (renderOffscreen)
						drawCards = true;
					else
						drawCards = false;
				} else {
					drawCards = true;
				}

				if (drawCards) {
					// Tableau case: because stage equals this column, layoutColumn placed the
					// carried cards after the pile's own cards, so their y values sit in
					// cards[base] to cards[base + count − 1].
					if (stage >= 4) {
						int count = stock.size();
						int base = pile.size();
						int[] cards = deckStates[stage - 4].cards;
						// The shadow is stretched by the span from the first to the last carried
						// card; with base 3, three cards, cards[3] = 100 and cards[5] = 160, the
						// stretch is 60.
						int stretch = count > 1 ? cards[base + count - 1] - cards[base] : 0;
						cardRenderer.drawStretched(point.x + shadowOffset.width, point.y + shadowOffset.height, stretch);
						for (int n = 0; n < count; n++) {
							// stock.get(count − 1 − n) matches the order in which layoutColumn
							// pushed the stock, so card n lands at its laid-out offset from the
							// run's first card.
							Triplet triplet = owner.getDeck().getCard(stock.get(count - 1 - n));
							int cardY = point.y - cards[base] + cards[base + n] + hoverOffset;
							cardRenderer.drawPrintPart(point.x, cardY, triplet.third, triplet.first - 1, cardColorIndex, 0, 0.7F, 1.0F);
						}
					} else {
						// Foundation target: only the stock's top card is drawn, with an
						// unstretched shadow.
						cardRenderer.drawStretched(point.x + shadowOffset.width, point.y + shadowOffset.height, 0);
						Triplet triplet = owner.getDeck().getCard(stock.peek());
						int cardY = point.y + hoverOffset;
						cardRenderer.drawPrintPart(point.x, cardY, triplet.third, triplet.first - 1, cardColorIndex, 0, 0.7F, 1.0F);
					}
				}
			} finally {
				// The finally block restores the screen framebuffer, projection and viewport even
				// if drawing throws, clears dragOffscreen so later frames reuse the texture, and
				// moves point to the on-screen spot.
				if (renderOffscreen) {
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
					int width = config.screenSize.width;
					int height = config.screenSize.height;
					cardRenderer.updateProjection(width, height);
					GLES20.glViewport(0, 0, width, height);
					dragOffscreen = false;
					point.x = dragOrigin.x + cardMargin.width;
					point.y = dragOrigin.y + cardMargin.height;
				}
			}
			// While moving, the frame's texture is what reaches the screen, drawn with
			// premultiplied-alpha blending.
			if (movingCard) {
				Texture texture = dragFrame.getTexture();
				int width = texture.getWidth();
				int height = texture.getHeight();
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				cardRenderer.drawTexture(point.x, point.y, texture, 0, 0, width, height, 1.0F);
			}
		}
	}

	private void drawStackedCards() {
		// Outside state 5 this draws only the win display; state 5 draws the stock's top card
		// rotated by rotationAngle.
		if (owner.getState() != 5) {
			if (winnersAnimating) {
				// The first face-up card of each column is offset by faceUpOffset × column; it is
				// drawn flipping while its angle is under 360 and flat afterwards.
				for (int column = 0; column < 7; column++) {
					Point point = getCardPosition(column + 4);
					point.y += faceUpOffset * column;
					Triplet triplet = owner.getDeck().getCard(owner.getPiles().pile(column + 4).get(0));
					if (animAngles[column] < 360.0F) {
						cardRenderer.drawRotated(point.x, point.y, animAngles[column], triplet.third, triplet.first - 1, cardColorIndex, tintIndex, 1.0F, 1.0F);
					} else {
						cardRenderer.drawPrintPart(point.x, point.y, triplet.third, triplet.first - 1, cardColorIndex, 1, 1.0F, 1.0F);
					}
				}

				// Draws 24 further cards. For n = 9, column = 9 % 6 + 1 = 4 and row = 9 / 6 + 1 =
				// 2, so this is card 2 of pile 8, placed one maximum step per row below the first
				// card. Each card stays hidden until its angle passes 270.
				for (int n = 0; n < 24; n++) {
					int column = n % 6 + 1;
					int row = n / 6 + 1;
					Point point = getCardPosition(column + 4);
					point.y += faceUpOffset * column + stackOffsetYMax * row;
					if (animAngles[n + 7] > 270.0F) {
						Triplet triplet = owner.getDeck().getCard(owner.getPiles().pile(column + 4).get(row));
						if (animAngles[n + 7] < 360.0F) {
							cardRenderer.drawRotated(point.x, point.y, animAngles[n + 7], triplet.third, triplet.first - 1, cardColorIndex, tintIndex, 1.0F, 1.0F);
						} else {
							cardRenderer.drawPrintPart(point.x, point.y, triplet.third, triplet.first - 1, cardColorIndex, 1, 1.0F, 1.0F);
						}
					}
				}
			}
		} else {
			// When not moving, the card rotates at the selected column's last-card position; while
			// moving, it rotates at dragOrigin.
			if (!movingCard) {
				int selectedPile = owner.getSelectedPile();
				DeckState deckState = deckStates[selectedPile - 4];
				Point point = new Point(deckState.posX, deckState.posY);
				rotationPos.x = point.x;
				rotationPos.y = point.y;
			} else {
				rotationPos.x = dragOrigin.x;
				rotationPos.y = dragOrigin.y;
			}
			IntStack stock = owner.getStock();
			Point point = rotationPos;
			Triplet triplet = owner.getDeck().getCard(stock.peek());
			cardRenderer.drawRotated(point.x, point.y, rotationAngle, triplet.third, triplet.first - 1, cardColorIndex, tintIndex, 1.0F, 1.0F);
		}
	}

	private void computeLayout() {
		int width = getWidth();
		int height = getHeight();
		// Foundation block size: card columns with gaps between them, and rows that each include
		// one vertical gap.
		int areaWidth = leftMargin + foundationColumns * (cardSize.width + cardSpacingSize.width) - cardSpacingSize.width;
		int areaHeight = foundationRows * (cardSize.height + cardSpacingSize.height);
		// offset 0 is landscape, where the foundations form a vertically centred block beside the
		// tableau. With height 720, four rows of 150 and spacing 20, areaHeight is 680 and
		// layoutTop = (720 − 660) / 2 = 30.
		if (offset == 0) {
			layoutTop = (height - (areaHeight - cardSpacingSize.height)) / 2;
			// index 0 puts the foundations on the left and starts the tableau hit area after them;
			// otherwise the foundations go against the right edge.
			if (index == 0) {
				foundationArea = new Rect2(leftMargin / 2, layoutTop - cardSpacingSize.height / 2, areaWidth, areaHeight);
				tableauArea = new Rect2(leftMargin * 2 + (cardWidthGap + cardSize.width) * foundationColumns - cardWidthGap / 2, 0, (cardWidthGap + cardSize.width) * 7, height);
			} else {
				foundationArea = new Rect2(width - areaWidth - leftMargin / 2, layoutTop - cardSpacingSize.height / 2, areaWidth, areaHeight);
				tableauArea = new Rect2(leftMargin - cardWidthGap / 2, 0, (cardWidthGap + cardSize.width) * 7, height);
			}
		} else {
			// Portrait: the foundations form a row above the tableau, and the two hit areas split
			// halfway through rowGap below the foundation cards.
			layoutTop = rowTop;
			if (index == 0) {
				foundationArea = new Rect2(leftMargin - cardWidthGap / 2, 0, areaWidth + cardWidthGap / 2, rowTop + cardSize.height + rowGap / 2);
				tableauArea = new Rect2(leftMargin - cardWidthGap / 2, rowTop + cardSize.height + rowGap / 2, (cardWidthGap + cardSize.width) * 7, height);
			} else {
				foundationArea = new Rect2(width - areaWidth - cardWidthGap / 2, 0, areaWidth + cardWidthGap / 2, rowTop + cardSize.height + rowGap / 2);
				tableauArea = new Rect2(leftMargin - cardWidthGap / 2, rowTop + cardSize.height + rowGap / 2, (cardWidthGap + cardSize.width) * 7, height);
			}
		}
	}

	private void animateWinners() {
		// Runs only while state 3 has an animation going. Trails are updated in ring order
		// starting after winnerStartIndex; with winnerStartIndex 3, the order is 0, 1, 2, 3.
		if (owner.getState() == 3 && renderer.isRunning()) {
			for (int i = 0; i < trailAnimations.length; i++) {
				int trail = (winnerStartIndex + i + 1) % 4;
				trailAnimations[trail].updateSegments();
			}
		}
	}

	void animateSlide(int from, int to, int pileIndex, AnimationRunnerListener listener) {
		ScrollAnimation scrollAnimation = new ScrollAnimation(this);
		FadeAnimation fadeAnimation = new FadeAnimation(this);
		AnimationResetListener resetListener = new AnimationResetListener(this);
		scrollAnimation.setRange(from, to, pileIndex);
		// The scroll starts 100 ms from now and lasts 400 ms, keeping its end state; the fade
		// starts when the scroll ends, 500 ms from now, and also lasts 400 ms.
		scrollAnimation.setStartTime(System.currentTimeMillis() + 100L);
		scrollAnimation.setDuration(400L);
		scrollAnimation.setFillEnabled(true);
		scrollAnimation.setFillBefore(false);
		scrollAnimation.setFillAfter(true);
		scrollAnimation.setInterpolator(new LinearInterpolator());
		// resetListener gets the scroll's events; the caller's listener is set on the renderer for
		// the whole sequence.
		scrollAnimation.setAnimationListener(resetListener);
		renderer.addAnimation(scrollAnimation);
		fadeAnimation.setStartTime(scrollAnimation.getStartTime()
				+ scrollAnimation.getDuration());
		fadeAnimation.setDuration(400L);
		fadeAnimation.setFillEnabled(true);
		fadeAnimation.setFillBefore(false);
		fadeAnimation.setInterpolator(new DecelerateInterpolator());
		renderer.addAnimation(fadeAnimation);
		renderer.setListener(listener);
		view.setAnimationSequence(renderer);
		renderer.start();
	}

	/** Returns the maximum card width, minimum card width, column count and foundation row spacing. */
	private int[] computeSizes(int width, int height, int orientation, int sizeClass) {
		int[] sizes = new int[4];
		// Width left after one side margin on each side.
		int available = width - sideMargin * 2;
		int columns;
		int maxWidth;
		int spacing;
		// Landscape first tries nine columns: seven tableau columns and two foundation columns.
		if (orientation == 0) {
			columns = 9;
			// available / 9 is integer division done before scaling by the texture-to-reference
			// width; 1278 / 9 = 142, times 184 / 200 = 130.64, floored to 130.
			maxWidth = (int) Math.floor(available / 9 * ((float) cardTexSize.width / referenceSize.width));
			int cardHeight = cardTexSize.height * maxWidth / cardTexSize.width;
			spacing = (available - (maxWidth * 9 + sideMargin * 3)) / 9;
			// When four foundation rows fit vertically, the foundations take a single column.
			if ((cardHeight + spacing) * 4 - spacing < height - Math.max(topMargin, Math.round(cardHeight * 0.036F)) * 2) {
				columns = 8;
				// Eight columns: the width starts one pixel above the eight-column width because
				// the do-while shrinks before it tests, then keeps shrinking until four rows fit.
				maxWidth = (int) Math.floor(available / 8 * ((float) cardTexSize.width / referenceSize.width)) + 1;
				int fittedHeight;
				do {
					maxWidth--;
					fittedHeight = cardTexSize.height * maxWidth / cardTexSize.width;
				} while ((fittedHeight + spacing) * 4 - spacing > height - Math.max(topMargin, Math.round(fittedHeight * 0.036F)) * 2);
			} else {
				// Zero spacing tells updateSize there are two foundation columns, whose vertical
				// gap then equals the column gap.
				spacing = 0;
			}
		} else {
			// Portrait always uses seven columns, with the foundations in a row above.
			maxWidth = (int) Math.floor(available / 7 * ((float) cardTexSize.width / referenceSize.width));
			columns = 7;
			spacing = 0;
		}

		int minWidth;
		// The smallest width is that of a card whose height is a sixth of the screen height (a
		// 5.5th for small size classes). At size class 3 and up it is capped at 2/3 (landscape) or
		// 3/4 (portrait) of the largest width; below that it is capped at 6/7 in portrait.
		if (sizeClass >= 3) {
			int fitWidth = (int) (height / 6.0F * ((float) cardTexSize.width / cardTexSize.height));
			if (orientation == 0) {
				minWidth = Math.min(fitWidth, maxWidth * 2 / 3);
			} else {
				minWidth = Math.min(fitWidth, maxWidth * 3 / 4);
			}
		} else {
			minWidth = (int) (height / 5.5F * ((float) cardTexSize.width / cardTexSize.height));
			if (orientation == 1) {
				minWidth = Math.min(minWidth, maxWidth * 6 / 7);
			}
		}
		sizes[0] = maxWidth;
		sizes[1] = minWidth;
		sizes[2] = columns;
		sizes[3] = spacing;
		return sizes;
	}

	/** Redraws the background under a pile and the pile's cards into the main frame. */
	private void drawEmptySlot(int pileIndex) {
		Point point = getCardPosition(pileIndex);
		// The cleared rectangle starts at the card frame's corner; cardMargin is negative, so the
		// rectangle reaches outside the card.
		int left = point.x + cardMargin.width;
		int top = cardMargin.height + point.y;
		int right;
		int bottom;
		// A foundation clears one card frame; a tableau column clears from its top to the screen
		// bottom, so cards that moved away are erased.
		if (pileIndex < 4) {
			right = left + cardFrameSize.width;
			bottom = cardFrameSize.height + top;
		} else {
			right = left + cardFrameSize.width;
			bottom = getHeight() + top - getCardPosition(4).y - cardMargin.height;
		}
		// Blending is off so the background copy replaces the old pixels; the background frame is
		// screen-sized, so source and destination coordinates match.
		GLES20.glDisable(GLES20.GL_BLEND);
		cardRenderer.drawTexture(left, top, backgroundFrame.getTexture(), left, top, right - left, bottom - top, 1.0F);
		drawSlotCards(pileIndex);
		// The pile stays clean until markColumnDirty or a full redraw sets its flag again.
		columnDirty[pileIndex] = false;
	}

	private void drawSlotCards(int pileIndex) {
		IntStack pile = owner.getPiles().pile(pileIndex);
		int size = pile.size();
		Point point = getCardPosition(pileIndex);
		// Capacity 0 piles show their top card, or a card-back icon when empty; capacity 1 piles
		// are tableau columns; other capacities draw nothing here.
		switch (pile.getCapacity()) {
		case 0:
			if (size > 0) {
				Triplet triplet = owner.getDeck().getCard(pile.peek());
				cardRenderer.drawPrintPart(point.x, point.y, triplet.third, triplet.first - 1, cardColorIndex, 1, 1.0F, 1.0F);
				break;
			}
			cardRenderer.drawOverlay(point.x, point.y, backCardIcon, 1.0F);
			break;
		case 1: {
			// The column's face-down cards are drawn as backs tinted by tintIndex, one
			// faceUpOffset apart.
			int hidden = owner.getPiles().pile(pileIndex - 4 + 11).size();
			if (hidden > 0) {
				int offsetY = 0;
				for (int n = 0; n < hidden; n++) {
					cardRenderer.drawPrint(point.x + 0, point.y + offsetY, tintIndex, 1, 1.0F, 1.0F);
					offsetY += faceUpOffset;
				}
			}
			// During the win display, drawStackedCards draws the face-up cards instead.
			if (!winnersAnimating) {
				int[] cards = deckStates[pileIndex - 4].cards;
				// From the selected card on, the cards are drawn dimmed.
				boolean dimmed = false;
				for (int n = 0; n < size; n++) {
					Triplet triplet = owner.getDeck().getCard(pile.get(n));
					// Dimming starts at the card equal to selectedCard and applies only to pile
					// stage, with control type 1, while the screen is not active.
					if (!dimmed && stage == pileIndex && !active && view.getControlType() == 1 && triplet.equals(selectedCard)) {
						dimmed = true;
					}
					if (dimmed) {
						cardRenderer.drawPrintPart(point.x, cards[n], triplet.third, triplet.first - 1, cardColorIndex, 1, 0.7F, 1.0F);
					} else {
						cardRenderer.drawPrintPart(point.x, cards[n], triplet.third, triplet.first - 1, cardColorIndex, 1, 1.0F, 1.0F);
					}
				}
				// An icon marks a column that has no cards at all.
				if (hidden == 0 && size == 0)
					cardRenderer.drawOverlay(point.x, point.y, emptyCellIcon, 1.0F);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Computes the y of each face-up card in a tableau column, shrinking the steps so the column
	 * fits above the screen bottom, and stores the results in the column's DeckState.
	 */
	private void layoutColumn(int pileIndex) {
		int column = pileIndex - 4;
		int[] cards = deckStates[column].cards;
		int size = owner.getPiles().pile(pileIndex).size();
		int compactCount = 0;
		// Marks which cards get the full step; the other cards are squeezed first.
		boolean[] spread = new boolean[52];
		IntStack stack = new IntStack(1, 52);
		owner.getPiles().pile(pileIndex).copyTo(stack);
		// Cards being moved are laid out on top of their column.
		if (stage == pileIndex) {
			IntStack stock = owner.getStock();
			for (int n = stock.size() - 1; n >= 0; n--)
				stack.push(stock.get(n));
		}

		for (int n = 0; n < stack.size(); n++) {
			// A card gets a full step when canAcceptCard accepts it on this pile. The last card
			// has no gap below it, so it is never counted as compact.
			spread[n] = owner.canAcceptCard(pileIndex, stack.get(n));
			if (!spread[n] && n != stack.size() - 1) {
				compactCount++;
			}
		}

		Point point = getCardPosition(pileIndex);
		int hidden = owner.getPiles().pile(pileIndex - 4 + 11).size();
		// Vertical space for face-up cards: from below the face-down cards to the screen bottom,
		// less the TV margin.
		int available = getHeight() - faceUpOffset * hidden - point.y - (config.tvMode ? config.marginY : 0);
		// When there are full-step gaps, they share the space left after one card height and a
		// minimum step for each compact gap; otherwise the maximum step is used. The result is
		// then clamped to the min–max range.
		int offset = stack.size() - 1 > compactCount
				? (available - cardSize.height - stackOffsetYMin * compactCount) / (stack.size() - 1 - compactCount)
				: stackOffsetYMax;
		int spreadOffset = Math.max(Math.min(stackOffsetYMax, offset), stackOffsetYMin);
		// overflow is how far the run would pass available if every gap used the full step.
		int overflow = (stack.size() - 1) * spreadOffset + cardSize.height - available;
		int remainder = 0;
		int compactOffset;
		if (overflow > 0) {
			// faceUp marks the column as overflowing, which makes markColumnDirty relay it out
			// when another column changes.
			deckStates[column].faceUp = true;
			if (compactCount > 0) {
				// Compact gaps absorb the overflow: each loses overflow / compactCount, and the
				// remainder comes one pixel each from the last compact gaps. For available 300,
				// card height 150, six cards, two of them compact and steps 5–45: the offset is
				// 45, the overflow 75, and the compact steps 8 and 7.
				compactOffset = spreadOffset - overflow / compactCount;
				remainder = overflow % compactCount;
				// If that drops below the minimum, the minimum is used and the run overflows.
				if (compactOffset < stackOffsetYMin) {
					compactOffset = stackOffsetYMin;
					remainder = 0;
				}
			} else {
				// With no compact gaps, all gaps share the space evenly; if that is below the
				// minimum, the minimum is used and the run overflows.
				int fitted = (available - cardSize.height) / (stack.size() - 1);
				remainder = available - (stack.size() - 1) * fitted - cardSize.height;
				if (fitted < stackOffsetYMin) {
					int minimum = stackOffsetYMin;
					remainder = 0;
					compactOffset = spreadOffset;
					spreadOffset = minimum;
				} else {
					compactOffset = spreadOffset;
					spreadOffset = fitted;
				}
			}
		} else {
			deckStates[column].faceUp = false;
			compactOffset = spreadOffset;
		}

		deckStates[column].posX = point.x;
		// The first face-up card sits directly under the face-down cards.
		int top = cards[0] = hidden * faceUpOffset + point.y;
		// The first compactCount − remainder compact gaps use compactOffset; the rest use one
		// pixel less.
		int extra = compactCount - remainder;
		for (int n = 1; n < stack.size(); n++) {
			if (spread[n - 1]) {
				cards[n] = cards[n - 1] + spreadOffset;
			} else {
				cards[n] = cards[n - 1] + compactOffset - (extra > 0 ? 0 : 1);
				extra--;
			}
		}
		// posY is the y of the pile's own last card, ignoring carried cards, or the column top
		// when the pile is empty.
		deckStates[column].posY = size > 0 ? cards[size - 1] : top;
	}

	/**
	 * The ratio returned by the base class is stored for the current orientation, then sizes,
	 * column layouts and a full redraw are recomputed.
	 */
	@Override
	public float setSizeRatio(float f) {
		float ratio = super.setSizeRatio(f);
		if (offset == 0) {
			settings.widthRatio = ratio;
		} else {
			settings.heightRatio = ratio;
		}
		updateSize();
		refreshBoard();
		return ratio;
	}

	/**
	 * Returns a foundation index 0–3, a tableau pile 4–10, or 100 when no pile is hit.
	 */
	@Override
	public int findCardAt(int x, int y, boolean checkBottom) {
		int result = 100;
		if (contains(x, y, foundationArea)) {
			// The foundation index is column × foundationRows + row, matching getCardPosition;
			// with two rows, column 1 row 0 is pile 2. A row outside the block yields pile 0.
			int foundationColumn = (int) ((x - foundationArea.left) / ((float) foundationArea.right / foundationColumns));
			int foundationRow = (int) ((y - foundationArea.top) / ((float) foundationArea.bottom / foundationRows));
			result = foundationRow >= 0 && foundationRow < foundationRows ? foundationColumn * foundationRows + foundationRow : 0;
		} else if (contains(x, y, tableauArea)) {
			// Each column is one card width plus one gap wide, counted from the tableau area's
			// left edge.
			int pileIndex = (x - tableauArea.left) / (cardWidthGap + cardSize.width) + 4;
			// With checkBottom, points below the column's last card are rejected. The bottom is
			// posY plus a card height when the column holds any card, or posY alone when the
			// column is empty.
			if (checkBottom) {
				int bottom = deckStates[pileIndex - 4].posY;
				if (owner.getPiles().pile(pileIndex).size() != 0)
					bottom += cardSize.height;
				else if (owner.getPiles().pile(pileIndex - 4 + 11).size() != 0)
					bottom += cardSize.height;
				if (bottom < y) {
					return result;
				}
			}
			result = pileIndex;
		}
		return result;
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void setIndex(int i) {
		super.setIndex(i);
		computeLayout();
	}

	/**
	 * A size check drops the selection and drag state, requests a stop and cancels any running
	 * animation.
	 */
	@Override
	public void checkSize(int width, int height) {
		super.checkSize(width, height);
		selectedCard = null;
		clearDragging();
		onStop();
		if (renderer.isRunning())
			renderer.cancel();
	}

	@Override
	public void animateMove(int from, int to, boolean flag,
			AnimationRunnerListener listener) {
		int state = owner.getState();
		// Turns take 360 ms in state 5 and 180 ms otherwise; the first page-turn object is reused
		// for every call.
		int duration = state == 5 ? 360 : 180;
		PageTurnAnimation pageTurnAnimation = pageTurnAnimations[0];
		pageTurnAnimation.setPages(from, to, flag);
		pageTurnAnimation.setStartTime(System.currentTimeMillis());
		pageTurnAnimation.setDuration(duration);
		pageTurnAnimation.setFillEnabled(true);
		pageTurnAnimation.setFillBefore(false);
		if (state == 5) {
			pageTurnAnimation.setInterpolator(new LinearInterpolator());
		} else {
			pageTurnAnimation.setInterpolator(new LinearInterpolator());
		}
		renderer.addAnimation(pageTurnAnimation);
		renderer.setListener(listener);
		view.setAnimationSequence(renderer);
		renderer.start();
	}

	@Override
	public void animateSpin(AnimationRunnerListener listener) {
		SpinAnimation spinAnimation = new SpinAnimation(this);
		// Starts 100 ms from now; fillBefore keeps its first frame applied during the wait.
		spinAnimation.setStartTime(System.currentTimeMillis() + 100L);
		spinAnimation.setFillEnabled(true);
		spinAnimation.setFillBefore(true);
		spinAnimation.setInterpolator(new LinearInterpolator());
		renderer.addAnimation(spinAnimation);
		renderer.setListener(listener);
		view.setAnimationSequence(renderer);
		renderer.start();
	}

	@Override
	public void animateSequence(MoveList moveList, int[] moves,
			AnimationRunnerListener listener) {
		AnimationRunnerListener sequenceCallback = new SequenceCallback(this,
				moveList, listener, moves);
		// stopRequested is cleared before starting, and onStop sets it. Calling onFinish directly
		// starts the first step of the sequence.
		stopRequested = false;
		sequenceCallback.onFinish(renderer);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		int state = owner.getState();
		// Each frame starts from a cleared screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		int width = config.screenSize.width;
		int height = config.screenSize.height;

		// The background is rebuilt first because repainting piles copies from it.
		if (backgroundDirty) {
			backgroundDirty = false;
			createBackground();
		}

		// A full redraw copies the whole background into the main frame and repaints all eleven
		// piles; otherwise only dirty piles are repainted, and unchanged piles keep their earlier
		// pixels.
		if (fullRedraw) {
			fullRedraw = false;
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mainFrame.getFramebuffer());
			GLES20.glDisable(GLES20.GL_BLEND);
			cardRenderer.drawTexture(0, 0, backgroundFrame.getTexture(), 0, 0, width, height, 1.0F);
			for (int i = 0; i < columnDirty.length; i++)
				drawEmptySlot(i);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		} else {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mainFrame.getFramebuffer());
			for (int i = 0; i < columnDirty.length; i++)
				if (columnDirty[i])
					drawEmptySlot(i);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		}
		// The main frame is copied to the screen opaque, then the overlays are drawn on top in
		// order.
		GLES20.glDisable(GLES20.GL_BLEND);
		cardRenderer.drawTexture(0, 0, mainFrame.getTexture(), 0, 0, width, height, 1.0F);
		// Labels are not shown in state 0.
		if (state != 0)
			drawLabels();
		drawHoverSlot();
		drawSelectedCard();
		drawStackedCards();
		animateWinners();

		// The drag overlay follows the finger; dragScale grows from 0 to 0.5 as the finger moves
		// away from the press point.
		if (dragging && overlayFrame != null) {
			int overlayWidth = overlayFrame.getTexture().getWidth();
			int overlayHeight = overlayFrame.getTexture().getHeight();
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			cardRenderer.drawTexture(dragPosition.x, dragPosition.y, overlayFrame.getTexture(), 0, 0, overlayWidth, overlayHeight, dragScale);
		}

		// The drag sprite reuses dragFrame's last render, drawn with opacity dragAlpha out of 255.
		if (hasDragSprite && dragFrame != null) {
			Texture texture = dragFrame.getTexture();
			int spriteWidth = texture.getWidth();
			int spriteHeight = texture.getHeight();
			float alpha = dragAlpha / 255.0F;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			cardRenderer.drawTexture(spritePosition.x, spritePosition.y, texture, 0, 0, spriteWidth, spriteHeight, alpha);
		}

		// State 0 shows backgroundBitmap centred; its texture is made on first use and released
		// once the state changes.
		if (state == 0) {
			if (backgroundTexture == null) {
				backgroundTexture = new Texture(backgroundBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
				backgroundTexture.upload();
			}
			int imageWidth = backgroundTexture.getWidth();
			int imageHeight = backgroundTexture.getHeight();
			int x = (width - imageWidth) / 2;
			int y = (height - imageHeight) / 2;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			cardRenderer.drawTexture(x, y, backgroundTexture, 0, 0, imageWidth, imageHeight, 1.0F);
		} else if (backgroundTexture != null) {
			backgroundTexture.recycle();
			backgroundTexture = null;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Sizes are recomputed first so the layout that follows uses the new surface.
		updateSize();
		GLES20.glViewport(0, 0, width, height);
		cardRenderer.updateProjection(width, height);
		// Old frames are freed. dragFrame is rebuilt on demand by drawSelectedCard; the main frame
		// is rebuilt right away at the new size.
		if (dragFrame != null) {
			dragFrame.destroy();
			dragFrame = null;
		}
		if (overlayFrame != null) {
			overlayFrame.destroy();
			overlayFrame = null;
		}
		if (mainFrame != null) {
			mainFrame.destroy();
			mainFrame = null;
		}
		mainFrame = new MatrixHelper(width, height);
		mainFrame.create();
		Log.i("FRAME BUFFER", "Created@" + mainFrame.getFramebuffer() + "(" + width + "," + height + ")");

		// Rebuilds the background and redraws the board; marking every pile dirty also relays out
		// the tableau columns.
		invalidateLayout();
		for (int i = 0; i < 11; i++)
			markColumnDirty(i);
	}

	/**
	 * A new GL context holds none of the earlier programs or textures, so existing renderers are
	 * set up again and existing textures are re-uploaded.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		if (tileRenderer != null)
			tileRenderer.initialize();
		if (gradientRenderer != null)
			gradientRenderer.initialize();
		if (cardRenderer != null)
			cardRenderer.initGl();
		if (scoreTexture != null)
			scoreTexture.upload();
		if (labelTexture != null)
			labelTexture.upload();
		if (backgroundTexture != null)
			backgroundTexture.upload();
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void setTintIndex(int tintIndex) {
		this.tintIndex = tintIndex;
	}

	@Override
	public void onTouchDown(int x, int y) {
		int cardIndex = 0;
		// Finds the pile under the point, rejecting taps below a column's last card.
		int pileIndex = findCardAt(x, y, true);
		if (pileIndex != 100) {
			IntStack pile = owner.getPiles().pile(pileIndex);
			int size = pile.size();
			if (pile.getCapacity() == 1 && size > 0) {
				int[] cards = deckStates[pileIndex - 4].cards;
				boolean found = false;
				// Scans for the first card whose top lies below y; the card before it is the one
				// touched. With tops 100, 130 and 160 and y 145, the scan stops at index 2 and
				// card 1 is selected. A y above the first top selects card 0, and a y below all
				// tops selects the last card.
				while (!found && cardIndex < size) {
					if (y < cards[cardIndex]) {
						found = true;
						continue;
					}
					cardIndex++;
				}
				int touched = cardIndex > 0 ? cardIndex - 1 : cardIndex;
				selectedCard = owner.getDeck().getCard(pile.get(touched));
				// The column is marked dirty so its new selection is redrawn.
				markColumnDirty(pileIndex);
			} else if (size > 0) {
				selectedCard = owner.getDeck().getCard(pile.peek());
			}
			// The refresh task is queued through the view whenever a card is selected.
			if (selectedCard != null)
				view.queueEvent(refreshTask);
		}
	}

	@Override
	public void animateDeal(AnimationRunnerListener listener) {
		// winnerStartIndex 3 makes animateWinners update the trails in order 0 to 3.
		winnerStartIndex = trailAnimations.length - 1;
		for (int i = 0; i < 4; i++) {
			Point point = getCardPosition(i + 0);
			TrailAnimation trailAnimation = trailAnimations[i];
			int suit = owner.getDeck().getCard(owner.getPiles().pile(i + 0).peek()).third;
			// Each trail starts at the centre of foundation i and takes the suit of that
			// foundation's top card, so every foundation needs a card here.
			trailAnimation.setOrigin(point.x + cardSize.width * 0.5F, point.y + cardSize.height * 0.5F, suit, cardColorIndex, tintIndex);
			trailAnimation.setSegmentCount(13);
		}

		// Only trails 0 and 1 are added; trail 1 starts 400 ms before trail 0 ends.
		long startTime = System.currentTimeMillis() + 100L;
		trailAnimations[0].setStartTime(startTime);
		trailAnimations[1].setStartTime(startTime + trailAnimations[0].getDuration() - 400L);
		renderer.addAnimation(trailAnimations[0]);
		renderer.addAnimation(trailAnimations[1]);
		renderer.setListener(listener);
		view.setAnimationSequence(renderer);
		renderer.start();
	}

	@Override
	public void onExit() {
	}

	/**
	 * Foundations are only flagged. A tableau column is also relaid out, and outside states 2 and
	 * 5 every other overflowing column is relaid out and flagged as well.
	 */
	@Override
	public void markColumnDirty(int pileIndex) {
		if (pileIndex < 4) {
			columnDirty[pileIndex] = true;
		} else {
			columnDirty[pileIndex] = true;
			layoutColumn(pileIndex);
			if (owner.getState() != 2 && owner.getState() != 5) {
				for (int i = 4; i < 11; i++)
					if (deckStates[i - 4].faceUp && i != pileIndex) {
						layoutColumn(i);
						columnDirty[i] = true;
					}
			}
		}
	}

	@Override
	public void onTouchUp(int x, int y) {
		// Releasing over a tableau column relays it out and flags it for redrawing.
		int pileIndex = findCardAt(x, y, true);
		if (pileIndex != 100 && owner.getPiles().pile(pileIndex).getCapacity() == 1) {
			markColumnDirty(pileIndex);
		}
	}

	@Override
	public void onTouchDrag(int x, int y) {
		float maxScale = 0.5F;
		boolean handled;
		// Dragging applies only in state 1.
		if (owner.getState() == 1) {
			// The first drag event needs the press point to be on a pile, or the drag is ignored;
			// when it starts, sound state 3 plays.
			if (!dragging) {
				Point pressed = view.getPointerPressedPoint();
				if (findCardAt(pressed.x, pressed.y, true) == 100)
					return;
				view.getSound().playState(3);
			}
			// The overlay is centred under the finger and raised by dragOffsetY.
			dragPosition.x = x - cardSize.width / 2;
			dragPosition.y = y - cardSize.height / 2 - dragOffsetY;
			dragging = true;
			Point pressed = view.getPointerPressedPoint();
			// distance is the larger of the x and y moves. With card width 100, a move of 40 gives
			// 0.2, and any move beyond 100 gives 0.5.
			int distance = Math.max(Math.abs(pressed.x - x), Math.abs(pressed.y - y));
			dragScale = distance <= cardSize.width ? 0.5F * distance / cardSize.width : maxScale;
			handled = true;
		} else {
			handled = false;
		}

		if (handled)
			requestUpdate();
	}

	/**
	 * Returns a new Point on each call, so callers may change it; the layout fields must already
	 * be set by updateSize.
	 */
	public Point getCardPosition(int pileIndex) {
		Point point = new Point(0, 0);
		if (offset == 0) {
			// Landscape: foundation pile i is in column i / foundationRows and row i %
			// foundationRows; with two rows, pile 3 is column 1, row 1.
			if (index == 0) {
				if (pileIndex < 4) {
					point.x = foundationArea.left + leftMargin / 2 + pileIndex / foundationRows * (cardSpacingSize.width + cardSize.width);
					point.y = layoutTop + (cardSize.height + cardSpacingSize.height) * (pileIndex % foundationRows);
				} else {
					// With the foundations on the left, the tableau starts after the foundation
					// columns, shifted by stackOffsetX.
					point.x = leftMargin + stackOffsetX + (cardWidthGap + cardSize.width) * (pileIndex - 4 + foundationColumns) - cardWidthGap;
					point.y = rowTop;
				}
			} else if (pileIndex < 4) {
				point.x = foundationArea.left + leftMargin / 2 + pileIndex / foundationRows * (cardSpacingSize.width + cardSize.width);
				point.y = layoutTop + (cardSize.height + cardSpacingSize.height) * (pileIndex % foundationRows);
			} else {
				point.x = leftMargin + (cardWidthGap + cardSize.width) * (pileIndex - 4);
				point.y = rowTop;
			}
		} else if (index == 0) {
			if (pileIndex < 4) {
				point.x = leftMargin + (pileIndex + 0) * (cardSpacingSize.width + cardSize.width);
				point.y = layoutTop;
			} else {
				point.x = leftMargin + (cardWidthGap + cardSize.width) * (pileIndex - 4);
				point.y = rowTop + cardSize.height + rowGap;
			}
		} else if (pileIndex < 4) {
			point.x = foundationArea.left + cardWidthGap / 2 + (pileIndex + 0) * (cardSpacingSize.width + cardSize.width);
			point.y = layoutTop;
		} else {
			point.x = leftMargin + (cardWidthGap + cardSize.width) * (pileIndex - 4);
			point.y = rowTop + cardSize.height + rowGap;
		}
		return point;
	}

	/**
	 * Frees the renderers, textures and frame buffers. The frames are set to null so drawing
	 * recreates them, and onSurfaceCreated sets up the renderers and re-uploads the textures that
	 * still exist.
	 */
	@Override
	public void onResume() {
		tileRenderer.release();
		gradientRenderer.release();
		if (backgroundTexture != null)
			backgroundTexture.deleteTexture();
		backgroundFrame.destroy();
		cardRenderer.releaseResources();
		scoreTexture.deleteTexture();
		labelTexture.deleteTexture();
		if (mainFrame != null) {
			mainFrame.destroy();
			mainFrame = null;
		}
		if (dragFrame != null) {
			dragFrame.destroy();
			dragFrame = null;
		}
		if (overlayFrame != null) {
			overlayFrame.destroy();
			overlayFrame = null;
		}
	}

	@Override
	protected void updateSize() {
		super.updateSize();
		// offset 0 is landscape; a square screen counts as portrait.
		offset = config.screenSize.width > config.screenSize.height ? 0 : 1;

		int previousLevel = sizeLevel;
		// Size class 5 and up uses size level 5, classes 3–4 use level 4, and lower classes use
		// level 3. Base sizes are replaced only when the level changes, because later code writes
		// into these objects.
		if (config.sizeClass >= 5) {
			sizeLevel = 5;
			if (previousLevel != sizeLevel) {
				cardSize = new Size(184, 284);
				cardTexSize = new Size(184, 284);
				cardFrameSize = new Size(200, 300);
				referenceSize = new Size(200, 300);
				cardMargin = new Size(0, 0);
				largeCardSize = new Size(228, 328);
				shadowOffset = new Size(20, 20);
			}

			// TV mode adds its margins to the top and side margins.
			topMargin = 8;
			sideMargin = 1;
			if (config.tvMode) {
				topMargin += config.marginY;
				sideMargin += config.marginX;
			}

			int[] sizes = computeSizes(config.screenSize.width, config.screenSize.height, offset, config.sizeClass);
			maxTileWidth = sizes[0];
			minTileWidth = sizes[1];
			columnCount = sizes[2];
			cardSpacingSize = new Size(0, sizes[3]);
			// Level 5 also sizes the rotated screen, so maxCardWidth and minCardWidth cover both
			// orientations.
			int[] rotatedSizes = computeSizes(config.screenSize.height, config.screenSize.width, offset == 1 ? 0 : 1, config.sizeClass);
			maxCardWidth = Math.max(maxTileWidth, rotatedSizes[0]);
			minCardWidth = Math.min(minTileWidth, rotatedSizes[1]);

			float ratio;
			// A negative stored ratio means none was saved, so the largest size, 1.0, is used.
			if (offset == 0) {
				if (settings.widthRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.widthRatio);
			} else {
				if (settings.heightRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.heightRatio);
			}

			if (offset == 0) {
				// foundationColumns is 1 or 2 in landscape, giving 4 or 2 rows.
				foundationColumns = columnCount - 7;
				foundationRows = 4 / foundationColumns;
			} else {
				foundationColumns = 4;
				foundationRows = 1;
			}

			// Card width interpolates by ratio: ratio 0.5, max 130 and min 90 give 110, and the
			// height is 284 × 110 / 184 = 169 with integer division.
			cardSize.width = Math.round(ratio * (maxTileWidth - minTileWidth)) + minTileWidth;
			cardSize.height = cardTexSize.height * cardSize.width / cardTexSize.width;
			shadowOffset.width = Math.round(cardSize.width * 0.1F);
			shadowOffset.height = shadowOffset.width;
			stackOffsetYMax = Math.round(cardSize.height * 0.3F);
			stackOffsetYMin = Math.round(cardSize.height * 0.03F);
			faceUpOffset = Math.max(8, Math.round(cardSize.height * 0.0333F));
			// rowTop is the larger of the top margin and 3.6% of the card height.
			rowTop = Math.max(topMargin, Math.round(cardSize.height * 0.036F));
			hoverOffset = Math.max(4, Math.round(cardSize.height * 0.0333F));

			float heightInches = (float) cardSize.height / config.dpi;
			// Cards under 0.8 inch tall lift the drag overlay by half the shortfall in pixels,
			// capped at a third of the card height. A height of 100 at 160 dpi is 0.625 inch, a
			// shortfall of 28 pixels, so the lift is 14.
			dragOffsetY = heightInches > 0.8F ? 0 : Math.min(cardSize.height / 3, (int) Math.round((0.8 - heightInches) * config.dpi) / 2);
		} else if (config.sizeClass >= 3) {
			sizeLevel = 4;
			if (previousLevel != sizeLevel) {
				cardSize = new Size(92, 142);
				cardTexSize = new Size(92, 142);
				cardFrameSize = new Size(100, 150);
				referenceSize = new Size(100, 150);
				cardMargin = new Size(0, 0);
				largeCardSize = new Size(114, 164);
				shadowOffset = new Size(10, 10);
			}

			topMargin = 4;
			sideMargin = 1;
			if (config.tvMode) {
				topMargin += config.marginY;
				sideMargin += config.marginX;
			}

			int[] sizes = computeSizes(config.screenSize.width, config.screenSize.height, offset, config.sizeClass);
			maxTileWidth = sizes[0];
			minTileWidth = sizes[1];
			columnCount = sizes[2];
			cardSpacingSize = new Size(0, sizes[3]);

			float ratio;
			if (offset == 0) {
				if (settings.widthRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.widthRatio);
			} else {
				if (settings.heightRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.heightRatio);
			}

			if (offset == 0) {
				foundationColumns = columnCount - 7;
				foundationRows = 4 / foundationColumns;
			} else {
				foundationColumns = 4;
				foundationRows = 1;
			}

			cardSize.width = Math.round(ratio * (maxTileWidth - minTileWidth)) + minTileWidth;
			cardSize.height = cardTexSize.height * cardSize.width / cardTexSize.width;
			shadowOffset.width = Math.round(cardSize.width * 0.1F);
			shadowOffset.height = shadowOffset.width;
			stackOffsetYMax = Math.round(cardSize.height * 0.3F);
			stackOffsetYMin = Math.round(cardSize.height * 0.03F);
			faceUpOffset = Math.max(4, Math.round(cardSize.height * 0.0333F));
			rowTop = Math.max(topMargin, Math.round(cardSize.height * 0.036F));
			hoverOffset = Math.max(2, Math.round(cardSize.height * 0.0333F));

			float heightInches = (float) cardSize.height / config.dpi;
			dragOffsetY = heightInches > 0.8F ? 0 : Math.min(cardSize.height / 3, (int) Math.round((0.8 - heightInches) * config.dpi) / 2);
		} else {
			sizeLevel = 3;
			if (previousLevel != sizeLevel) {
				cardSize = new Size(46, 71);
				cardTexSize = new Size(46, 71);
				cardFrameSize = new Size(50, 75);
				referenceSize = new Size(50, 75);
				cardMargin = new Size(0, 0);
				largeCardSize = new Size(56, 82);
				shadowOffset = new Size(5, 5);
			}

			topMargin = 2;
			sideMargin = 1;
			if (config.tvMode) {
				topMargin += config.marginY;
				sideMargin += config.marginX;
			}

			int[] sizes = computeSizes(config.screenSize.width, config.screenSize.height, offset, config.sizeClass);
			maxTileWidth = sizes[0];
			minTileWidth = sizes[1];
			columnCount = sizes[2];
			cardSpacingSize = new Size(0, sizes[3]);

			float ratio;
			if (offset == 0) {
				if (settings.widthRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.widthRatio);
			} else {
				if (settings.heightRatio < 0.0F)
					ratio = super.setSizeRatio(1.0F);
				else
					ratio = super.setSizeRatio(settings.heightRatio);
			}

			if (offset == 0) {
				foundationColumns = columnCount - 7;
				foundationRows = 4 / foundationColumns;
			} else {
				foundationColumns = 4;
				foundationRows = 1;
			}

			cardSize.width = Math.round(ratio * (maxTileWidth - minTileWidth)) + minTileWidth;
			cardSize.height = cardTexSize.height * cardSize.width / cardTexSize.width;
			shadowOffset.width = Math.round(cardSize.width * 0.1F);
			shadowOffset.height = shadowOffset.width;
			stackOffsetYMax = Math.round(cardSize.height * 0.31F);
			stackOffsetYMin = Math.round(cardSize.height * 0.031F);
			faceUpOffset = Math.max(3, Math.round(cardSize.height * 0.0333F));
			rowTop = Math.max(topMargin, Math.round(cardSize.height * 0.036F));
			hoverOffset = Math.max(2, Math.round(cardSize.height * 0.0333F));

			float heightInches = (float) cardSize.height / config.dpi;
			dragOffsetY = heightInches > 0.8F ? 0 : Math.min(cardSize.height / 3, (int) Math.round((0.8 - heightInches) * config.dpi) / 2);
		}

		// A new level releases and rebuilds the renderers, queues texture loading and re-creates
		// the label bitmaps; exceptions thrown during renderer setup are caught and ignored.
		if (previousLevel != sizeLevel) {
			if (tileRenderer != null)
				tileRenderer.release();
			if (gradientRenderer != null)
				gradientRenderer.release();
			if (cardRenderer != null)
				cardRenderer.releaseResources();

			if (sizeLevel == 5) {
				try {
					tileRenderer = new TileFillRenderer(config.activity);
					gradientRenderer = new GradientFillRenderer(config.activity);
					cardRenderer = new CardRenderer(config.activity, config.dpi);
					loadTextures();
					tileRenderer.initialize();
					gradientRenderer.initialize();
					cardRenderer.initGl();
				} catch (Exception e) {}
			} else if (sizeLevel == 4) {
				try {
					tileRenderer = new TileFillRenderer(config.activity);
					gradientRenderer = new GradientFillRenderer(config.activity);
					cardRenderer = new CardRenderer(config.activity, config.dpi);
					loadTextures();
					tileRenderer.initialize();
					gradientRenderer.initialize();
					cardRenderer.initGl();
				} catch (Exception e) {}
			} else if (sizeLevel == 3) {
				try {
					tileRenderer = new TileFillRenderer(config.activity);
					gradientRenderer = new GradientFillRenderer(config.activity);
					cardRenderer = new CardRenderer(config.activity, config.dpi);
					loadTextures();
					tileRenderer.initialize();
					gradientRenderer.initialize();
					cardRenderer.initGl();
				} catch (Exception e) {}
			}

			Rect rect = new Rect();
			// Label bitmaps are sized from the bounds of sample strings, plus padding.
			textPaint.getTextBounds("S$888:00", 0, 8, rect);
			int labelWidth = rect.width();
			int labelHeight = rect.height() + config.scaleForScreen(8);
			backgroundCanvasBitmap = config.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
			backgroundCanvas = new Canvas(backgroundCanvasBitmap);
			labelTexture = new Texture(backgroundCanvasBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
			labelTexture.upload();
			String label = config.strings.getScoreLabel();
			String scoreSample = new StringBuilder(String.valueOf(label)).append(": -$1234567890").toString();
			textPaint.getTextBounds(scoreSample, 0, scoreSample.length(), rect);
			int scoreWidth = rect.width();
			int scoreHeight = rect.height() + config.scaleForScreen(8);
			scoreBitmap = config.createBitmap(scoreWidth, scoreHeight, Bitmap.Config.ARGB_8888);
			scoreCanvas = new Canvas(scoreBitmap);
			scoreTexture = new Texture(scoreBitmap, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
			scoreTexture.upload();
			labelsDirty = true;
			// Applies the saved foundation side through setIndex, which recomputes the layout, and
			// the saved card-back tint.
			setIndex(settings.foundationsSide);
			setTintIndex(settings.cardBack);
		}

		cardRenderer.setViewSize(cardSize.width, cardSize.height);
		// cardMargin is the negated renderer max offset for the current card size, so
		// cardFrameSize grows by twice that offset; a max offset of 6 and a width of 110 give a
		// frame width of 122.
		cardMargin.width = -cardRenderer.getMaxOffset();
		cardMargin.height = -cardRenderer.getMaxOffset();
		cardFrameSize.width = cardSize.width - cardMargin.width * 2;
		cardFrameSize.height = cardSize.height - cardMargin.height * 2;

		int width = getWidth();
		if (offset == 0) {
			// Landscape: the width left after all columns and three side margins is split into one
			// gap per column.
			cardWidthGap = (width - (columnCount * cardSize.width + sideMargin * 3)) / columnCount;
			cardSpacingSize.width = cardWidthGap * 4 / 5;
			if (cardSpacingSize.width <= 0)
				cardSpacingSize.width = 1;
			// With one foundation column, the row gap grows a pixel at a time while four rows fit
			// between two rowTop margins and the gap stays within cardWidthGap. The final
			// decrement returns to the last value that fit, or to the starting value if none did.
			if (cardSpacingSize.height != 0) {
				// Grow the foundation row spacing while four rows still fit.
				int limit = config.screenSize.height - rowTop * 2;
				int spacing = cardSpacingSize.height;
				do {
					spacing++;
				} while ((cardSize.height + spacing) * 4 - spacing <= limit && spacing <= cardWidthGap);
				spacing--;
				cardSpacingSize.height = spacing;
			} else {
				cardSpacingSize.height = cardWidthGap;
			}
			// Pixels left over after columns, gaps and margins: a third go to leftMargin, and the
			// remainder of the division feeds stackOffsetX.
			int extra = width - (columnCount * (cardWidthGap + cardSize.width) - cardWidthGap + sideMargin * 3);
			leftMargin = sideMargin + extra / 3;
			int tableauStart = leftMargin + cardWidthGap;
			stackOffsetX = extra % 3 + tableauStart;
		} else {
			// Portrait: the gap and foundation spacing come from two side margins, leftover pixels
			// centre the board, and rowGap is 18% of the card height.
			cardWidthGap = (width - (columnCount * cardSize.width + sideMargin * 2)) / columnCount;
			cardSpacingSize.width = cardWidthGap;
			int extra = width - (columnCount * (cardWidthGap + cardSize.width) - cardWidthGap + sideMargin * 2);
			leftMargin = extra / 2 + sideMargin;
			rowGap = Math.round(cardSize.height * 0.18F);
		}

		// Hit areas are recomputed last, from the final values.
		computeLayout();
	}

	/**
	 * The background is rebuilt on the next frame, together with a full board redraw.
	 */
	@Override
	public void invalidateLayout() {
		backgroundDirty = true;
		refreshBoard();
	}

	@Override
	public void onRestart() {
		pendingInit = true;
	}

	/**
	 * Texture loading is queued through the view rather than run here.
	 */
	@Override
	public void loadTextures() {
		view.queueEvent(new TextureLoadTask(this));
	}

	/**
	 * Does nothing before the screen has a width. Otherwise all seven columns are relaid out, the
	 * next frame repaints every pile, onPause marks the labels for redrawing, and a render is
	 * requested.
	 */
	@Override
	public void refreshBoard() {
		if (getWidth() != 0) {
			fullRedraw = true;
			for (int i = 0; i < 7; i++) {
				layoutColumn(i + 4);
			}
			onPause();
			requestRender();
		}
	}

	@Override
	public Triplet getSelectedCard() {
		return selectedCard;
	}

	@Override
	public void clearSelection() {
		selectedCard = null;
	}

	@Override
	public void onPause() {
		labelsDirty = true;
	}

	/**
	 * Reports moving cards, a drag sprite or the win display.
	 */
	@Override
	public boolean isAnimating() {
		return movingCard || hasDragSprite || winnersAnimating;
	}

	@Override
	public boolean hasDragging() {
		return dragging;
	}

	@Override
	public void clearDragging() {
		dragging = false;
	}

	@Override
	public void onStop() {
		stopRequested = true;
	}
}
