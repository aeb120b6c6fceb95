/*
 * Turns user item references into a canonical "id:data" form and evaluates price expressions from
 * the shop config. parseItem strips leading zeros and returns an empty string for anything it
 * cannot read. parsePrice uses it to build the items.<id>-<data> key, then sums '+'-separated
 * terms: literal numbers, vars paths, or the buy or sell price of this or another item, each
 * optionally scaled by a percent prefix. Referenced prices are resolved by calling parsePrice
 * again on their own expressions, and -1 carries any failure up the chain.
 */
package me.bw.finiteglobalshop;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Parser
{
    public static String parseItem(Player p, String toParse)
    {
        // The keyword "this" takes the ID and data value of the stack in the player's hand instead
        // of parsing text.
        if(toParse.equalsIgnoreCase("this"))
        {
            ItemStack stack = p.getItemInHand();
            return stack.getTypeId() + ":" + stack.getData().getData();
        }
        
        if(toParse.contains(":"))
        {
            // Exactly one colon is allowed; the -1 split limit keeps an empty side, so "5:" fails
            // the digit check. Integer.parseInt drops leading zeros, so "007:02" gives "7:2".
            if(toParse.length() - toParse.replace(":", "").length() == 1)
            {
                String[] split = toParse.split(":", -1);
                
                if(split[0].matches("\\d+") && split[1].matches("\\d+"))
                {
                    return Integer.parseInt(split[0]) + ":" + Integer.parseInt(split[1]);
                }
            }
        }
        else
        {
            if(toParse.matches("\\d+"))
            {
                // A bare ID gets data value 0.
                return Integer.parseInt(toParse) + ":0";
            }
        }
        
        return "";
    }
    
    public static String parseItem(String toParse)
    {
        // Also accepts the '-' form used in config keys, so "35-14" parses like "35:14".
        toParse = toParse.replace("-", ":");
        
        if(toParse.contains(":"))
        {
            if(toParse.length() - toParse.replace(":", "").length() == 1)
            {
                String[] split = toParse.split(":", -1);
                
                if(split[0].matches("\\d+") && split[1].matches("\\d+"))
                {
                    return Integer.parseInt(split[0]) + ":" + Integer.parseInt(split[1]);
                }
            }
        }
        else
        {
            if(toParse.matches("\\d+"))
            {
                return Integer.parseInt(toParse) + ":0";
            }
        }
        
        return "";
    }
    
    public static double parsePrice(String toParse, String item)
    {
        item = Parser.parseItem(item).replace(":", "-");
        
        if(item.equals(""))
        {
            System.out.println("Error: C");
            return -1;
        }
        
        YamlConfiguration shop = FiniteGlobalShop.shopConfig;

        // The item must have an entry under items before any term is evaluated; otherwise the
        // result is -1.
        if(!shop.contains("items." + item))
        {
            System.out.println("Error: D");
            return -1;
        }
        
        double price = 0;
        
        // Spaces are removed, so "10 + 50% buy" reads as the terms "10" and "50%buy".
        toParse = toParse.replace(" ", "");
        
        for(String s : toParse.split("\\+"))
        {
            // Each term starts with a factor of 1, which only an "N%" prefix changes.
            double percent = 1;
            
            if(s.contains("%"))
            {
                // "50%buy" gives a percent of 0.5 and leaves the term "buy". "%buy" or "50%" fails.
                if(s.endsWith("%") || !isDouble(s.split("%")[0]))
                {
                    return -1;
                }
                
                percent = Double.parseDouble(s.split("%")[0]) / 100;
                s = s.split("%")[1];
            }
        
            if(!isDouble(s))
            {
                String[] splitByPeriod = s.split("\\.");
                int periodCount = splitByPeriod.length - 1;
                
                if(splitByPeriod[0].equals("vars"))
                {
                    // The value at this config path is added, scaled by the percent factor.
                    price += FiniteGlobalShop.shopConfig.getDouble(s) * percent;
                    
                    System.out.println("VarVal: " + FiniteGlobalShop.shopConfig.getDouble(s));
                    System.out.println("NewPrice: " + price);
                }
                else if(periodCount == 0) //buy/sell
                {
                    // A bare buy or sell refers to a price of the same item. With a buy price of
                    // 8, "10+50%buy" yields 10 + 4 = 14. Any other single word adds nothing.
                    if(s.equalsIgnoreCase("buy") || s.equalsIgnoreCase("sell"))
                    {
                        double add = parsePrice(shop.getString("items." + item + "." + s.toLowerCase()), item) * percent;
                        
                        // A negative result from the nested expression means it failed, so the
                        // failure is passed up.
                        if(add < 0)
                        {
                            return -1;
                        }
                        
                        price += add;
                    }
                }
                else if(periodCount == 1) //item.buy/sell
                {
                    // In "item.buy", the first part may be any form parseItem accepts, such as
                    // "35" or "35-14".
                    String parsedItem = parseItem(splitByPeriod[0]).replace(":", "-");
                    
                    if(parsedItem != "")
                    {
                        if(splitByPeriod[1].equalsIgnoreCase("buy") || splitByPeriod[1].equalsIgnoreCase("sell"))
                        {
                            double add = parsePrice(shop.getString("items." + parsedItem + "."  + splitByPeriod[1].toLowerCase()), splitByPeriod[0]) * percent;

                            if(add < 0)
                            {
                                return -1;
                            }

                            price += add;
                        }
                    }
                }
                else if(periodCount == 2) //items.item.buy/sell
                {
                    String parsedItem = parseItem(splitByPeriod[1]).replace(":", "-");
                    
                    // The three-part form must begin with "items", mirroring the config path, as
                    // in "items.35-14.sell".
                    if(splitByPeriod[0].equalsIgnoreCase("items") && parsedItem != "")
                    {
                        if(splitByPeriod[2].equalsIgnoreCase("buy") || splitByPeriod[2].equalsIgnoreCase("sell"))
                        {
                            double add = parsePrice(shop.getString("items." + parsedItem + "." + splitByPeriod[2].toLowerCase()), splitByPeriod[1].toLowerCase()) * percent;

                            if(add < 0)
                            {
                                return -1;
                            }

                            price += add;
                        }
                    }
                }
                else //incorrect arguments
                {
                    System.out.println("Error: A");
                    System.out.println(periodCount);
                    return -1;
                }
            }
            else
            {
                if(isDouble(s))
                {
                    double parsed = Double.parseDouble(s);
                    
                    // A negative literal makes the whole expression fail.
                    if(parsed < 0)
                    {
                        return -1;
                    }
                
                    price += parsed * percent;
                }
                else
                {
                    System.out.println("Error: B");
                    return -1;
                }
            }
        }
        
        return price;
    }
    
    /**
     * Anything Double.parseDouble accepts counts, including forms such as "1e3" that isNumeric in
     * Methods rejects.
     */
    private static boolean isDouble(String s)
    {
        try
        {
            Double.parseDouble(s);
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
