package me.bw.finiteglobalshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FiniteGlobalShopTest
{
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final Player steve = new Player("Steve", new ItemStack(35, (byte) 14));

    /**
     * Writes the data folder's files, then has the stand-in server enable the plug-in on it.
     */
    private void enable(String config) throws Exception
    {
        File folder = new File(plugins.getRoot(), "FiniteGlobalShop");
        folder.mkdir();
        Files.writeString(new File(folder, "config.yml").toPath(), config);
        Files.writeString(new File(folder, "lang.yml").toPath(), "greeting: '&aHello &lthere'\n");
        // Item 5-0 buys for 10, sells at half that (5), and has stock 4 and half-life 2. Item 6-0
        // only buys for 3, and vars.base is 10.
        Files.writeString(new File(folder, "shop.yml").toPath(), "items:\n"
            + "  5-0:\n    buy: 10\n    sell: 50% buy\n    stock: 4\n    half-life: 2\n"
            + "  6-0:\n    buy: 3\nvars:\n  base: 10\n");
        StandInServer.enable(plugins.getRoot());
    }

    @Before
    public void enableWithLogging() throws Exception
    {
        // This runs before every test, so each test starts with logging on and the shop above
        // loaded.
        enable("log-transactions: true\n");
    }

    @Test
    public void startSavesAndLoadsTheDefaults() throws Exception
    {
        // A fresh folder has none of the files, so loadConfig copies all three defaults from the
        // jar.
        File empty = plugins.newFolder("empty");
        StandInServer.enable(empty);
        File folder = new File(empty, "FiniteGlobalShop");
        for(String name : new String[] {"config.yml", "shop.yml", "lang.yml"})
        {
            assertTrue(name, new File(folder, name).isFile());
        }
        assertTrue(FiniteGlobalShop.logTransactions);
        assertEquals(new File(folder, "transactions.log"), FiniteGlobalShop.transactionsFile);
        assertEquals(3, Parser.parsePrice(FiniteGlobalShop.shopConfig.getString("items.1-0.buy"), "1-0"), 0);
    }

    @Test
    public void parseItemGivesIdAndData()
    {
        assertEquals("5:0", Parser.parseItem("5"));
        assertEquals("5:2", Parser.parseItem("5:2"));
        assertEquals("5:2", Parser.parseItem("5-2"));
        assertEquals("", Parser.parseItem("a:b"));
        assertEquals("", Parser.parseItem("3.5"));
        assertEquals("", Parser.parseItem("5:"));
    }

    @Test
    public void parseItemReadsTheHeldItem()
    {
        assertEquals("35:14", Parser.parseItem(steve, "this"));
        assertEquals("", Parser.parseItem(steve, "5:"));
    }

    @Test
    public void parsePriceAddsItsTerms()
    {
        assertEquals(2.5, Parser.parsePrice("2.5", "5"), 0);
        // 50% buy for item 5 is half of item 5-0's buy of 10, so 5.
        assertEquals(5, Parser.parsePrice("50% buy", "5"), 0);
        // The sell price of item 5 (5), plus 6-0.buy (3), plus 1 gives 9.
        assertEquals(9, Parser.parsePrice("sell + 6-0.buy + 1", "5"), 0);
        assertEquals(6, Parser.parsePrice("50%vars.base + 1", "5"), 0);
        assertEquals(15, Parser.parsePrice("5.buy + items.5:0.sell", "6"), 0);
        // A negative result, a path that resolves to nothing, or an item that shop.yml lacks all
        // give -1.
        assertEquals(-1, Parser.parsePrice("-2", "5"), 0);
        assertEquals(-1, Parser.parsePrice("a.b.c.d", "5"), 0);
        assertEquals(-1, Parser.parsePrice("1", "7"), 0);
    }

    @Test
    public void getItemPriceRisesAsStockFalls()
    {
        assertEquals(6.04, Methods.getItemPrice("5", 2, true), 0);
        // Item 6-0 has no stock or half-life in shop.yml, and two of it are expected to cost 2 × 3
        // = 6.
        assertEquals(6, Methods.getItemPrice("6-0", 2, true), 0);
    }

    @Test
    public void logTransactionAppendsOnlyWhenOn() throws Exception
    {
        // The log drops the § colour code from the message and writes money as a double, so 5
        // appears as 5.0.
        Methods.logTransaction(steve, "buy", new String[] {"5", "2"}, "§aBought", 6.04, 2);
        Methods.logTransaction(steve, "sell", new String[] {"5"}, "Sold", 5, 1);
        assertEquals("[Steve] /buy 5 2\nBought\nMoney exchanged: 6.04\nItems exchanged: 2\n\n"
            + "[Steve] /sell 5\nSold\nMoney exchanged: 5.0\nItems exchanged: 1\n\n",
            Files.readString(FiniteGlobalShop.transactionsFile.toPath()));

        enable("log-transactions: false\n");
        // Deleting the file first means it can exist afterwards only if the call wrote to it.
        FiniteGlobalShop.transactionsFile.delete();
        Methods.logTransaction(steve, "buy", new String[] {"5"}, "Bought", 10, 1);
        assertFalse(FiniteGlobalShop.transactionsFile.exists());
    }

    @Test
    public void getLangTurnsAmpersandsIntoColourCodes()
    {
        assertEquals("§aHello §lthere", Methods.getLang("greeting"));
    }

    @Test
    public void moneyIsRoundedUpAndPadded()
    {
        assertEquals("5.50", Methods.toCurrencyFormat(5.5));
        // 6.0355 rounds up to 6.04, while 0.07, already a whole cent, must stay 0.07.
        assertEquals(6.04, Methods.roundUp(6.0355, 2), 0);
        assertEquals(0.07, Methods.roundUp(0.07, 2), 0);
    }

    @Test
    public void numericInputHasNoSignAndIntsNoFraction()
    {
        assertTrue(Methods.isNumeric("3.5"));
        assertFalse(Methods.isNumericInt("3.5"));
        assertFalse(Methods.isNumeric("-3"));
        assertTrue(Methods.isNumericInt("3.0"));
    }
}
