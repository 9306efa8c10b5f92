/*
 * Serializable score board that ScoreResponseParser reads from server responses.
 */
package com.brarotra.explode.model;

import java.io.Serializable;

public class ScoreBoard implements Serializable
{
	public int count;	
	public ScoreRecord[] entries;
}
