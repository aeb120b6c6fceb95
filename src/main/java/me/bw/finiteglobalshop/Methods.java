/*
 * Shared helpers for the shop: numeric checks on command input, lookup of language strings with
 * colour codes, appending transaction records to a log file, and pricing. getItemPrice normalises
 * an item ID through Parser and resolves its configured base price with Parser.parsePrice. It then
 * applies stock-based decay per unit and rounds up to cents, and toCurrencyFormat pads such
 * results to two decimals for display.
 */
package me.bw.finiteglobalshop;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Methods
{
    /**
     * Accepts only digits with at most one period, so signs and exponents are rejected; "12.5"
     * passes, while "1.2.3" fails at the period count.
     */
    public static boolean isNumeric(String s)
    {
        if(s.length() - s.replace(".", "").length() > 1)
        {
            return false;
        }

        for (char c : s.toCharArray())
        {
            if (!Character.isDigit(c) && !(c == '.'))
            {
                return false;
            }
        }
        return true;
    }
    
    public static boolean isNumericInt(String s)
    {
        // True for whole values such as "4" or "4.0", false for "4.5".
        if(isNumeric(s) && (int) Double.parseDouble(s) == Double.parseDouble(s))
        {
            return true;
        }
        
        return false;
    }
    
    public static String getLang(String entry)
    {
        // Turns '&' colour codes into the section sign the game uses for text formatting.
        return FiniteGlobalShop.langConfig.getString(entry).replace('&', '§');
    }
    
    public static void logTransaction(Player player, String commandLabel, String[] args, String message, double moneyExchanged, int itemsExchanged)
    {
        if(FiniteGlobalShop.logTransactions == false)
        {
            return;
        }
        
        File log = FiniteGlobalShop.transactionsFile;

        String command = (commandLabel + " " + StringUtils.join(args, " "));

        try
        {
            // Opens in append mode, so each record is added after the earlier ones; colour codes
            // are stripped from the message before it is written.
            BufferedWriter writer = new BufferedWriter(new FileWriter(log, true));
            writer.write("[" + player.getName() + "] /" + command + "\n" + ChatColor.stripColor(message) + "\nMoney exchanged: " + moneyExchanged + "\nItems exchanged: " + itemsExchanged + "\n\n");
            writer.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
    
    public static double getItemPrice(String item, int amount, boolean buyOrSell)
    {
        YamlConfiguration shop = FiniteGlobalShop.shopConfig;
        
        String buySell = buyOrSell ? "buy" : "sell";
        
        // Config keys use '-' between ID and data, so "35:14" becomes items.35-14 and "5" becomes
        // items.5-0.
        item = Parser.parseItem(item).replace(":", "-");
        
        if(item.equals(""))
        {
            return -1;
        }
        
        double result = 0;
        
        double startPrice = Parser.parsePrice(shop.getString("items." + item + "." + buySell), item);
        
        double halfLife = shop.getDouble("items." + item + ".half-life");
        
        int stock = shop.getInt("items." + item + ".stock");
                
        // With decay configured, unit i costs startPrice / 2^((stock - i) / halfLife), so each
        // further unit in one purchase costs more. For start 10, half-life 10, stock 10 and amount
        // 2, the units cost 5 + 5.359 = 10.359, which rounds up to 10.36. Otherwise the price is
        // flat per unit.
        if(halfLife > 0 && stock >= 0)
        {
            if(amount > 0)
            {
                for(int i = 0; i < amount; i++)
                {
                    result += startPrice / Math.pow(2, (stock - i) / halfLife);
                }
            }
            else
            {
                result = 0;
            }
        }
        else
        {
            result = amount * startPrice;
        }
        
        return Methods.roundUp(result, 2);
    }
    
    public static double roundUp(double toRound, int decimalsToKeep)
    {
        double tenToPower = Math.pow(10, decimalsToKeep);
        double scaled = toRound * tenToPower;
        
        // A value exact at this precision, up to floating-point error (0.07 gives 7.000000000000001),
        // is returned at that precision. Otherwise it is truncated and raised one step, so 6.0355
        // becomes 603.55, then 604, then 6.04.
        if(Math.abs(scaled - Math.round(scaled)) < 1e-6)
        {
            return Math.round(scaled) / tenToPower;
        }
        
        return (int) (scaled + 1) / tenToPower;
    }
    
    public static String toCurrencyFormat(double toConvert)
    {
        String result = toConvert + "";
        
        // Pads the fraction to two digits, so 3.5 becomes "3.50" and 3.0 becomes "3.00"; longer
        // fractions are left as they are.
        if(result.contains("."))
        {
            int zerosToAdd = 2 - result.split("\\.")[1].length();

            if(zerosToAdd > 0)
            {
                for(int i = 0; i < zerosToAdd; i ++)
                {
                    result += "0";
                }
            }
        }
        else
        {
            result += ".00";
        }
        
        return result;
    }
}
