/*
 * Serializable board row holding a player name, level, score and date.
 */
package com.brarotra.explode.model;

import java.io.Serializable;
import java.util.Date;

public class ScoreRecord implements Serializable
{
	public String name;
	public int level;
	public int score;	
	public Date date;
}
