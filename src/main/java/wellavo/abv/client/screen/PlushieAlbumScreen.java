/*
 * Shows a paged album of every collectible, eighteen per spread, drawing discovered ones as their
 * plushie model and the rest as a silhouette. init centers the scaled sprite and reloads the list
 * from CollectibleManager. render draws everything in a 1405 by 765 logical space shrunk by
 * UI_SCALE, converting the mouse into that space for hit tests. renderPlushieSlot records the
 * hovered definition in shared fields, which render reads after popping the scale to draw the
 * tooltip in screen coordinates. mouseClicked uses the same conversion for the close and page
 * buttons.
 */
package wellavo.abv.client.screen;

import wellavo.abv.client.discovery.PlushieDiscoveryClientCache;
import wellavo.abv.data.CollectibleDefinition;
import wellavo.abv.data.CollectibleManager;
import wellavo.abv.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class PlushieAlbumScreen extends Screen {

	private static final ResourceLocation BACKGROUND =
			ResourceLocation.fromNamespaceAndPath(
					"all_about_vtubers",
					"textures/gui/plushie_album/background.png"
			);

	private static final ResourceLocation CLOSE =
			ResourceLocation.fromNamespaceAndPath(
					"all_about_vtubers",
					"textures/gui/plushie_album/close.png"
			);

	private static final ResourceLocation TITLE_BACKGROUND =
			ResourceLocation.fromNamespaceAndPath(
					"all_about_vtubers",
					"textures/gui/plushie_album/title_background.png"
			);

	private static final ResourceLocation PAGE_LEFT =
			ResourceLocation.fromNamespaceAndPath(
					"all_about_vtubers",
					"textures/gui/plushie_album/left_page.png"
			);

	private static final ResourceLocation PAGE_RIGHT =
			ResourceLocation.fromNamespaceAndPath(
					"all_about_vtubers",
					"textures/gui/plushie_album/right_page.png"
			);

	// Sprite logical size
	private static final int GUI_WIDTH = 1405;
	private static final int GUI_HEIGHT = 765;

	// Final visual scale on screen
	private static final float UI_SCALE = 0.25F;

	/**
	 * Top-left screen pixel of the scaled album, set in init and used to map the mouse into
	 * logical coordinates.
	 */
	private int leftPos;
	private int topPos;

	// ======================================================
	// TITLE DISPLAY
	// ======================================================

	private static final int TITLE_BG_X = 475;
	private static final int TITLE_BG_Y = -5;
	private static final int TITLE_BG_W = 455;
	private static final int TITLE_BG_H = 100;

	/**
	 * Text positions are logical centers; renderTitle divides them by TITLE_TEXT_SCALE because it
	 * draws the text after scaling by 3.
	 */
	private static final int TITLE_TEXT_X = 702;
	private static final int TITLE_TEXT_Y = 25;

	private static final int TOTAL_TEXT_X = 702;
	private static final int TOTAL_TEXT_Y = 55;

	private static final float TITLE_TEXT_SCALE = 3.0F;

	// ======================================================
	// CLOSE BUTTON
	// ======================================================

	private static final int CLOSE_X = 1300;
	private static final int CLOSE_Y = 42;
	private static final int CLOSE_SIZE = 64;

	// ======================================================
	// PLUSHIE GRID
	// ======================================================

	private static final int PAGE_COLUMNS = 3;
	private static final int PAGE_ROWS = 3;

	// One grid on each of the two facing pages
	private static final int ITEMS_PER_PAGE =
			PAGE_COLUMNS * PAGE_ROWS * 2;

	private static final int LEFT_START_X = 110;
	private static final int LEFT_START_Y = 150;

	private static final int RIGHT_START_X = 760;
	private static final int RIGHT_START_Y = 150;

	/**
	 * A slot's pitch is SLOT_SIZE plus the gap, 166 logical units, so left-page columns start at
	 * 110, 276 and 442.
	 */
	private static final int SLOT_SIZE = 96;

	// =========================
// SLOT SPACING
// =========================

	private static final int GAP_X = 70;
	private static final int GAP_Y = 70;

	// =========================
// MODEL OFFSET INSIDE SLOT
// =========================

	private static final int PLUSHIE_OFFSET_X = 40;
	private static final int PLUSHIE_OFFSET_Y = 18;

	private static final float PLUSHIE_SCALE = 2.0F;

	// ======================================================
	// PAGE BUTTONS
	// ======================================================

	private static final int PAGE_BACK_X = 420;
	private static final int PAGE_BACK_Y = 640;

	private static final int PAGE_NEXT_X = 920;
	private static final int PAGE_NEXT_Y = 640;

	private static final int PAGE_BUTTON_W = 60;
	private static final int PAGE_BUTTON_H = 56;

	// ======================================================
	// STATE
	// ======================================================

	private int page = 0;

	/**
	 * Refilled from CollectibleManager.all() on each init; its order decides which page and slot
	 * each plushie lands in.
	 */
	private final List<CollectibleDefinition> plushies =
			new ArrayList<>();

	/**
	 * Per-frame hover result: reset at the start of render and set by renderPlushieSlot.
	 */
	private CollectibleDefinition hoveredDef = null;
	private boolean hoveredDiscovered = false;

	// ======================================================
	// CONSTRUCTOR
	// ======================================================

	public PlushieAlbumScreen() {
		super(Component.literal("Plushie Album"));
	}

	// ======================================================
	// INIT
	// ======================================================

	@Override
	protected void init() {

		// Truncated to whole pixels: 1405 * 0.25 = 351 and 765 * 0.25 = 191, used to center the
		// album.
		int scaledWidth = (int)(GUI_WIDTH * UI_SCALE);
		int scaledHeight = (int)(GUI_HEIGHT * UI_SCALE);

		leftPos =
				(this.width - scaledWidth) / 2;

		topPos =
				(this.height - scaledHeight) / 2;

		// Clearing first keeps entries from doubling when init runs again, as it does on resize.
		plushies.clear();
		plushies.addAll(CollectibleManager.all());
	}

	// ======================================================
	// RENDER
	// ======================================================

	@Override
	public void render(
			GuiGraphics graphics,
			int mouseX,
			int mouseY,
			float partialTick
	) {

		// Turns off any active post-processing effect so it does not apply over the album.
		Minecraft.getInstance()
				.gameRenderer
				.shutdownEffect();

		hoveredDef = null;
		hoveredDiscovered = false;

		// Maps the screen mouse into logical space; for example, 100 pixels right of leftPos
		// becomes 400 logical units.
		int guiMouseX =
				(int)((mouseX - leftPos)
						/ UI_SCALE);

		int guiMouseY =
				(int)((mouseY - topPos)
						/ UI_SCALE);

		// Everything drawn until the matching popPose uses logical coordinates at a quarter size.
		graphics.pose().pushPose();

		graphics.pose().translate(
				leftPos,
				topPos,
				0
		);

		graphics.pose().scale(
				UI_SCALE,
				UI_SCALE,
				1.0F
		);

		graphics.blit(
				BACKGROUND,
				0,
				0,
				0,
				0,
				GUI_WIDTH,
				GUI_HEIGHT,
				GUI_WIDTH,
				GUI_HEIGHT
		);

		renderTitle(graphics);

		renderCloseButton(graphics);

		renderPlushies(
				graphics,
				guiMouseX,
				guiMouseY
		);

		renderPageButtons(graphics);

		graphics.pose().popPose();

		// The tooltip is drawn after popPose, so it uses the raw screen mouse position at normal
		// size.
		if (hoveredDef != null) {
			renderTooltip(
					graphics,
					mouseX,
					mouseY,
					hoveredDef,
					hoveredDiscovered
			);
		}

		super.render(
				graphics,
				mouseX,
				mouseY,
				partialTick
		);
	}

	// ======================================================
	// TITLE
	// ======================================================

	private void renderTitle(GuiGraphics graphics) {

		int discovered =
				getDiscoveredCount();

		int total =
				plushies.size();

		// background
		graphics.blit(
				TITLE_BACKGROUND,
				TITLE_BG_X,
				TITLE_BG_Y,
				0,
				0,
				TITLE_BG_W,
				TITLE_BG_H,
				TITLE_BG_W,
				TITLE_BG_H
		);

		graphics.pose().pushPose();

		graphics.pose().scale(
				TITLE_TEXT_SCALE,
				TITLE_TEXT_SCALE,
				1.0F
		);

		graphics.drawCenteredString(
				font,
				Component.literal(
						"Plushie Album"
				),
				(int)(TITLE_TEXT_X / TITLE_TEXT_SCALE),
				(int)(TITLE_TEXT_Y / TITLE_TEXT_SCALE),
				0xFFFFFF
		);

		graphics.drawCenteredString(
				font,
				Component.literal(
						"Total Collected: "
								+ discovered
								+ " / "
								+ total
				),
				(int)(TOTAL_TEXT_X / TITLE_TEXT_SCALE),
				(int)(TOTAL_TEXT_Y / TITLE_TEXT_SCALE),
				0xE8D6A8
		);

		graphics.pose().popPose();
	}

	// ======================================================
	// CLOSE
	// ======================================================

	private void renderCloseButton(
			GuiGraphics graphics
	) {

		graphics.blit(
				CLOSE,
				CLOSE_X,
				CLOSE_Y,
				0,
				0,
				CLOSE_SIZE,
				CLOSE_SIZE,
				CLOSE_SIZE,
				CLOSE_SIZE
		);
	}

	// ======================================================
	// PLUSHIES
	// ======================================================

	private void renderPlushies(
			GuiGraphics graphics,
			int guiMouseX,
			int guiMouseY
	) {

		// For example, page 1 covers indexes 18 to 35, clipped to the list size.
		int start =
				page * ITEMS_PER_PAGE;

		int end =
				Math.min(
						start + ITEMS_PER_PAGE,
						plushies.size()
				);

		for (int i = start; i < end; i++) {

			CollectibleDefinition def =
					plushies.get(i);

			int local =
					i - start;

			// The first nine of a spread fill the left page and the next nine the right. For
			// example, local 13 is on the right page with pageLocal 4, column 1 and row 1, at (760
			// + 166, 150 + 166) = (926, 316).
			boolean rightPage =
					local >= PAGE_COLUMNS * PAGE_ROWS;

			int pageLocal =
					rightPage
							? local - PAGE_COLUMNS * PAGE_ROWS
							: local;

			int col =
					pageLocal % PAGE_COLUMNS;

			int row =
					pageLocal / PAGE_COLUMNS;

			int baseX =
					rightPage
							? RIGHT_START_X
							: LEFT_START_X;

			int baseY =
					rightPage
							? RIGHT_START_Y
							: LEFT_START_Y;

			int x =
					baseX
							+ (
							col * (SLOT_SIZE + GAP_X)
					);

			int y =
					baseY
							+ (
							row * (SLOT_SIZE + GAP_Y)
					);

			boolean discovered =
					isDiscovered(def.id());

			renderPlushieSlot(
					graphics,
					def,
					discovered,
					x,
					y,
					guiMouseX,
					guiMouseY
			);
		}
	}

	// ======================================================
	// SINGLE SLOT
	// ======================================================

	private void renderPlushieSlot(
			GuiGraphics graphics,
			CollectibleDefinition def,
			boolean discovered,
			int x,
			int y,
			int mouseX,
			int mouseY
	) {

		// Undiscovered plushies render the silhouette variant, so their look stays hidden.
		String variant =
				discovered
						? def.id()
						: "silhouette";

		int modelX =
				x + PLUSHIE_OFFSET_X;

		int modelY =
				y + PLUSHIE_OFFSET_Y;

		renderPlushieModel(
				graphics,
				variant,
				modelX,
				modelY
		);

		// The hit box starts at the model offset, not the slot corner, and is SLOT_SIZE square in
		// logical units.
		if (isMouseOver(
				mouseX,
				mouseY,
				modelX,
				modelY,
				SLOT_SIZE,
				SLOT_SIZE
		)) {

			hoveredDef = def;
			hoveredDiscovered = discovered;
		}
	}

	private void renderPlushieModel(
			GuiGraphics graphics,
			String variant,
			int x,
			int y
	) {

		// Builds a fresh stack per slot each frame, with the variant stored in CUSTOM_DATA under
		// the key "variant".
		ItemStack stack =
				new ItemStack(
						ModItems.PLUSHIE.get()
				);

		CompoundTag tag =
				new CompoundTag();

		tag.putString(
				"variant",
				variant
		);

		stack.set(
				DataComponents.CUSTOM_DATA,
				CustomData.of(tag)
		);

		graphics.pose().pushPose();

		// A Z of 100 lifts the model above the background blits.
		graphics.pose().translate(
				x,
				y,
				100.0F
		);

		// The total item scale is 8 on top of UI_SCALE, so a 16-pixel item covers 128 logical
		// units, or 32 screen pixels.
		float corrected =
				PLUSHIE_SCALE * 4.0F;

		graphics.pose().scale(
				corrected,
				corrected,
				corrected
		);

		graphics.renderItem(
				stack,
				0,
				0
		);

		graphics.pose().popPose();
	}

	// ======================================================
	// PAGE BUTTONS
	// ======================================================

	private void renderPageButtons(
			GuiGraphics graphics
	) {

		// The back arrow is drawn only past the first page; a click on its area at page 0 is still
		// consumed but changes nothing.
		if (page > 0) {

			graphics.blit(
					PAGE_LEFT,
					PAGE_BACK_X,
					PAGE_BACK_Y,
					0,
					0,
					PAGE_BUTTON_W,
					PAGE_BUTTON_H,
					PAGE_BUTTON_W,
					PAGE_BUTTON_H
			);
		}

		if (page < getMaxPage()) {

			graphics.blit(
					PAGE_RIGHT,
					PAGE_NEXT_X,
					PAGE_NEXT_Y,
					0,
					0,
					PAGE_BUTTON_W,
					PAGE_BUTTON_H,
					PAGE_BUTTON_W,
					PAGE_BUTTON_H
			);
		}
	}

	private int getMaxPage() {

		// Last valid page index: 18 items give 0 and 19 give 1. An empty list gives -1 / 18, which
		// is 0 in integer division.
		return (plushies.size() - 1)
				/ ITEMS_PER_PAGE;
	}

	// ======================================================
	// TOOLTIP
	// ======================================================

	private void renderTooltip(
			GuiGraphics graphics,
			int mouseX,
			int mouseY,
			CollectibleDefinition def,
			boolean discovered
	) {

		List<FormattedCharSequence> tooltip;

		if (discovered) {

			tooltip =
					List.of(
							Component.literal(
									def.name()
							).getVisualOrderText(),

							Component.literal(
									def.description()
							).getVisualOrderText()
					);

		} else {

			tooltip =
					List.of(
							Component.literal(
									"???"
							).getVisualOrderText()
					);
		}

		graphics.pose().pushPose();
		// A Z of 2000 keeps the tooltip above the plushie models drawn at Z 100.
		graphics.pose().translate(
				0,
				0,
				2000
		);

		graphics.renderTooltip(
				font,
				tooltip,
				mouseX,
				mouseY
		);

		graphics.pose().popPose();
	}

	// ======================================================
	// HELPERS
	// ======================================================

	private boolean isMouseOver(
			int mx,
			int my,
			int x,
			int y,
			int w,
			int h
	) {

		// Bounds are half-open, so a point on the right or bottom edge counts as outside.
		return mx >= x
				&& mx < x + w
				&& my >= y
				&& my < y + h;
	}

	private boolean isDiscovered(
			String id
	) {

		return PlushieDiscoveryClientCache.has(
				id
		);
	}

	/**
	 * Checks every collectible against the cache each frame, so the title counts the full list,
	 * not just the current page.
	 */
	private int getDiscoveredCount() {

		int c = 0;

		for (CollectibleDefinition d
				: plushies) {

			if (
					isDiscovered(
							d.id()
					)
			) {
				c++;
			}
		}

		return c;
	}

	// ======================================================
	// CLICK
	// ======================================================

	@Override
	public boolean mouseClicked(
			double mouseX,
			double mouseY,
			int button
	) {

		int mx =
				(int)((mouseX - leftPos)
						/ UI_SCALE);

		int my =
				(int)((mouseY - topPos)
						/ UI_SCALE);

		// These use the same half-open tests as isMouseOver, in logical coordinates; a hit returns
		// true to consume the click.
		if (
				mx >= CLOSE_X
						&& mx < CLOSE_X + CLOSE_SIZE
						&& my >= CLOSE_Y
						&& my < CLOSE_Y + CLOSE_SIZE
		) {
			onClose();
			return true;
		}

		if (
				mx >= PAGE_BACK_X
						&& mx < PAGE_BACK_X + PAGE_BUTTON_W
						&& my >= PAGE_BACK_Y
						&& my < PAGE_BACK_Y + PAGE_BUTTON_H
		) {

			if (page > 0)
				page--;

			return true;
		}

		if (
				mx >= PAGE_NEXT_X
						&& mx < PAGE_NEXT_X + PAGE_BUTTON_W
						&& my >= PAGE_NEXT_Y
						&& my < PAGE_NEXT_Y + PAGE_BUTTON_H
		) {

			if (
					page < getMaxPage()
			) {
				page++;
			}

			return true;
		}

		return super.mouseClicked(
				mouseX,
				mouseY,
				button
		);
	}

	// ======================================================

	@Override
	public boolean isPauseScreen() {
		// The game keeps running while the album is open.
		return false;
	}

	/**
	 * Overridden to draw nothing, so no default screen background appears behind the album.
	 */
	@Override
	public void renderBackground(
			GuiGraphics graphics,
			int mouseX,
			int mouseY,
			float partialTick
	) {}
}
