/*
 * Serializable payload that ScoreManager fills from UserScore before posting it.
 */
package com.brarotra.explode.model;

import java.io.Serializable;

public class ScoreSubmission implements Serializable
{
	public String userId;
	public String name;
	public String remark;
	public int[] scores;
}
