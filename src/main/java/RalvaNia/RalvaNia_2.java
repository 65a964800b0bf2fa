package RalvaNia;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the set of undead players by name in a list. A name is added only when it is absent, so
 * each name appears at most once and one remove clears it.
 */
public class RalvaNia_2 extends JavaPlugin implements Listener {
		// We need some place to save players, using array
		ArrayList<String> undeads = new ArrayList<String>();
	  /**
	   * This plugin is both the listener and the owner, so its damage handlers are registered
	   * here.
	   */
	  public void onEnable() {
	     // Register events
	     getServer().getPluginManager().registerEvents(this, this);
	  }

	  /**
	   * Matches on the label typed, not on cmd's name. Every path returns true, so the usage text
	   * is never shown.
	   */
	  public boolean onCommand(CommandSender snd, Command cmd, String l, String[] args) {
			// Check if name of command is equal to "undead" ignoring case
	    if(l.equalsIgnoreCase("undead")){
	    	// If it's not player we are trying to run this order there is a message, we are not doing that!
	    	if(!(snd instanceof Player)){
	    		// Sending message to console using CommandSender
	    		snd.sendMessage(ChatColor.RED + "This command is for players only!");
	    		// Command handled
	    		return true;
	    	}
	    	// If we don't return true
	    	// Creating a new player object --> this will let us refer to players
	    	Player s = (Player) snd;
	    	// Double check if sender is really player
	    	if(!(snd instanceof Player)){
	    		// Sending message if it's not a player
	    		snd.sendMessage("This command is for players only!");
	    		// Return true if it's not 
	    		return true;
	    	}
	    	// Empty case - sending message to oneself
	    	if(args.length == 0){
	    		// Check if player doesn't have permission to use this command
	    		if(!s.hasPermission("ralvania.use")){
	    			// Send him message
	    			s.sendMessage(ChatColor.RED + "You don't have permission to do this!");
	    			// Refused senders leave the list unchanged.
	    			return true;
	    		}// End of permission checking
	    		// Check if player is in arraylist
	    		if(undeads.contains(s.getName())){
	    			// Removing value from arraylist so he can be hurt again
	    			undeads.remove(s.getName());
	    			// Send him a message
	    			s.sendMessage(ChatColor.GREEN + "Undead mode turned off!");
	    			// Player is removed from array
	    		}
	    		// If player is not in arraylist we have to add him to active ralvania so he won't get hurt
	    		else {
	    			// Adding him to array
	    			undeads.add(s.getName());
	    			// Send him a message
	    			s.sendMessage(ChatColor.GREEN + "Undead mode turned on!");
	    		}
	    	}
	    	// One arg
	    	else if(args.length == 1){
	    		// We are getting another player if it's online
	    		Player t = Bukkit.getPlayer(args[0]);
	    		// Check if sender doesn't have permission to turn on undead mode for someone
	    		if(!s.hasPermission("ralvania.use.other")){
	    			// Sending him a message
	    			s.sendMessage(ChatColor.RED + "You don't have permission to do this!");
	    			// The permission check runs after the lookup but before the null check, so
	    			// senders without permission never learn whether the target is online.
	    			return true;
	    		}
	    		// Checking if player is online
	    		if(t == null){
	    			// Sending message
	    			s.sendMessage(ChatColor.RED + "Player not found!");
	    			// Returning true
	    			return true;
	    		}
	    		// If player is ok ... 
	    		// Check if he is in arraylist
	    		if(!undeads.contains(t.getName())){
	    			// If not then put him into array and send him a message
	    			undeads.add(t.getName());
	    			// We can even put who set ralvania for him in message
	    			t.sendMessage(s.getDisplayName() + ChatColor.GREEN + " have turned undead mode on for you!");
	    		}
	    		else if(undeads.contains(t.getName())){
	    			// Removing from array (so undead mode will turn off)
	    			undeads.remove(t.getName());
	    			// Same as above
	    			t.sendMessage(s.getDisplayName() + ChatColor.GREEN + " have turned undead mode off for you!");
	    		}
	    	}
	    	// More args
	    	else{
	    		// Sending player a message
	    		s.sendMessage(ChatColor.RED + "Too much arguments!");
	    		}
	    	}
	    	// We have to return true at the end
	    	return true;
	  	}
	  /**
	   * Sets the damage to zero rather than cancelling, so the event still goes through with no
	   * damage for listed players.
	   */
	  @EventHandler
		// Creating method which will handle entity damaged by another entity
	  public void onEntityAttackEntity(EntityDamageByEntityEvent e){
			// Check if the damaged entity is a player
			if(e.getEntity() instanceof Player){
				// Getting Player object
				Player p = (Player) e.getEntity();
				// Check if this player is in arraylist
				if(undeads.contains(p.getName())){
					// Setting damage from event to 0.0D
					e.setDamage(0.0D);
				}
			}
		}
		  // Creating method which will handle entity damaged by environmental block
		  @EventHandler
			 public void onBlockDamageEntity(EntityDamageByBlockEvent e){
				// Only players can be in the list, so other entities are skipped.
				if(e.getEntity() instanceof Player){
			  		// Getting player object
					Player p = (Player) e.getEntity();
					// Checking if it's in the undeads array
					if(undeads.contains(p.getName())){
						// Zero damage from blocks, for example cacti, for listed players.
						e.setDamage(0.0D);
					}
					
				}
			   }
		  /**
		   * Handles damage of any cause for listed players, not only damage from entities or
		   * blocks.
		   */
		  @EventHandler
			 public void onEntityDamage(EntityDamageEvent e){
				// The player check comes before the cast, so mobs and other entities never reach
				// it.
				if(e.getEntity() instanceof Player){
			  		// Getting player object
					Player p = (Player) e.getEntity();
					// Checking if it's in the undeads array
					if(undeads.contains(p.getName())){
						// The event is not cancelled, so other listeners still see it, now with
						// zero damage.
						e.setDamage(0.0D);
					}
					
				}
			   }
}
