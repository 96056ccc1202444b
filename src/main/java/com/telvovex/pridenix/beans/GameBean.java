/*
 * Plain holder of a game's name and intro strings plus two ints, icon and id. It is not a BaseVo,
 * so it carries no code or message.
 */
package com.telvovex.pridenix.beans;

/**
 * 辣E园的一个游戏
 */
public class GameBean {
	private String gameName;
	private String gameIntro;
	/**
	 * Unlike the image fields of other beans this is an int, not a string, and it is 0 until set.
	 */
	private int gameIcon;
	private int gameId;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIntro() {
		return gameIntro;
	}

	public void setGameIntro(String gameIntro) {
		this.gameIntro = gameIntro;
	}

	public int getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(int gameIcon) {
		this.gameIcon = gameIcon;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
