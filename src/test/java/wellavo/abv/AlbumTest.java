/*
 * Tests the plushie album screen through the launcher, which records each drawn frame as lines of
 * blits, texts, items and tooltips that the tests then count. One test checks the album after a
 * single discovery: the counter, the discovered and silhouetted entries, the tooltips on hover and
 * the close button. The other adds sixteen data-pack plushies to the three built-in ones. It then
 * checks that nineteen entries split into pages of eighteen and that the arrows appear only where
 * a page exists in their direction.
 */
package wellavo.abv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import wellavo.abv.client.screen.PlushieAlbumScreen;
import wellavo.abv.item.PlushieItem;

class AlbumTest {

    /** The middle of what a recorded blit of the texture covered on screen. */
    private static int[] centreOf(List<String> lines, String texture) {
        // The four groups capture the two corners of the first matching blit, and the result is
        // their midpoint. A blit from (10, 20) to (30, 40) gives (20, 30).
        Matcher m = Pattern.compile("blit \\S+" + texture + " from \\((\\d+), (\\d+)\\) to \\((\\d+), (\\d+)\\)")
                .matcher(String.join("\n", lines));
        // The texture name is the failure message, so a missing button shows which one was not
        // drawn.
        assertTrue(m.find(), texture);
        return new int[] {(Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / 2, (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4))) / 2};
    }

    private static long count(List<String> lines, String part) {
        // Counts matching lines, not occurrences, so two hits on one line count once.
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    @Test
    void usingTheAlbumOpensItWithDiscoveredEntriesAndTheirTooltips() {
        Launcher game = Launcher.start();
        ServerPlayer player = game.login("Dee");
        player.getInventory().add(PlushieItem.create("mirelle", ""));
        // Twenty ticks let the server notice the carried plushie and record it as discovered
        // before the album opens.
        game.tick(20);

        // The album is used twice, yet the album advancement toast must still appear only once.
        game.useItem(player);
        game.useItem(player);

        assertTrue(Minecraft.getInstance().screen instanceof PlushieAlbumScreen);
        assertEquals(1, player.getAdvancements().toasts.stream().filter("Memories"::equals).count());
        // The first entry's model sits at (101, 81) on screen, the second 41 pixels to its right.
        List<String> lines = game.drawScreen(105, 85);
        assertEquals(1, count(lines, "textures/gui/plushie_album/background.png"));
        assertEquals(1, count(lines, "text \"Plushie Album\""));
        // One of the three known variants is discovered, hence 1 / 3. The other two entries are
        // drawn as silhouettes.
        assertEquals(1, count(lines, "text \"Total Collected: 1 / 3\""));
        assertEquals(1, count(lines, "plushie/mirelle.png"));
        assertEquals(2, count(lines, "plushie/silhouette.png"));
        // The hovered first entry shows its name and link as the tooltip.
        assertEquals(1, count(lines, "tooltip [Mirelle | Twitch.tv/mirellevt.]"));
        // All three entries fit on one page, so neither page arrow is drawn.
        assertEquals(0, count(lines, "page.png"));
        // Hovering the second entry, 41 pixels to the right and still undiscovered, shows only
        // question marks.
        assertEquals(1, count(game.drawScreen(147, 85), "tooltip [???]"));

        int[] close = centreOf(lines, "close.png");
        // A click at the centre of the close button must be handled and must leave no screen open.
        assertTrue(game.click(close[0], close[1]));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void theArrowsTurnPagesOfEighteen(@TempDir Path pack) throws IOException {
        // Each file is an empty JSON object. The sixteen added to the three built-in plushies make
        // nineteen entries.
        Files.createDirectories(pack.resolve("data/all_about_vtubers/plushies"));
        for (int i = 1; i <= 16; i++) {
            Files.writeString(pack.resolve("data/all_about_vtubers/plushies/extra" + i + ".json"), "{}");
        }
        Launcher game = Launcher.start(pack);
        game.useItem(game.login("Eli"));

        List<String> first = game.drawScreen(0, 0);
        // Eighteen entries fill the first page, and the nineteenth goes to the second page.
        assertEquals(18, count(first, "item all_about_vtubers:plushie"));
        // The first page has nothing before it, so no left arrow is drawn.
        assertEquals(0, count(first, "left_page.png"));
        int[] next = centreOf(first, "right_page.png");
        assertTrue(game.click(next[0], next[1]));

        List<String> second = game.drawScreen(0, 0);
        // The second page holds only the one leftover entry and has no right arrow.
        assertEquals(1, count(second, "item all_about_vtubers:plushie"));
        assertEquals(0, count(second, "right_page.png"));
        int[] back = centreOf(second, "left_page.png");
        assertTrue(game.click(back[0], back[1]));
        // Going back lands on the first page again, where the left arrow is hidden once more.
        assertEquals(0, count(game.drawScreen(0, 0), "left_page.png"));
    }
}
