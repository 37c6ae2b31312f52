package tablist;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TablistCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("tablist")) {
			 // Either the reload permission or operator status is enough.
			 if (cs.hasPermission("tablist.reload") || cs.isOp()) {
                 Tablist.getInstance().reloadConfig();
            // A player file that exists but cannot be loaded is reported, and the refresh and
            // success message are skipped; a missing one (no death counted yet) is ignored.
            try {
                 Tablist.getInstance().players.load(Tablist.getInstance().player_file);
       		} catch (Exception e) {
                 if (Tablist.getInstance().player_file.exists()) {
                     cs.sendMessage("§4[§cTablist§4] §7Could not load players.yml: " + e.getMessage());
                     return true;
                 }
            }
	
    // Pushes the reloaded templates and stats to all online players at once.
    TablistAPI.updateTablist();
                  cs.sendMessage("§2[§aTablist§2] §7You success reloaded Tablist+");
       } else {
              cs.sendMessage("§4[§cTablist§4] §7You don't have enough Permissions!");
     }
			 }
		// Always true, so Bukkit never shows the usage text.
		return true;
	}
}
