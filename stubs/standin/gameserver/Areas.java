// Stand-in for the game server: the area files that register their handlers (GameServer.register) and game rules (GameServer.registerRules); one line per file.
package standin.gameserver;

class Areas {
	static void registerAll(GameServer server) {
		LobbyHandlers.register(server);
		TableHandlers.register(server);
		PhomRules.register(server);
		TienLenRules.register(server);
		AccountHandlers.register(server);
		BetRules.register(server);
		CoTuongRules.register(server);
		ClanHandlers.register(server);
		BauCuaRules.register(server);
	}
}
