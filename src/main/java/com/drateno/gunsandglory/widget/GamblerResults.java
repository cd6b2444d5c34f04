/*
 * Fixed five-card hands, two per outcome, to be shown for the gambler's result. Decoding a card:
 * rank = value & 0xFF, suit = (value >> 8) & 3, important = (value & I) != 0. For example, I | S2
 * | 9 is 0x1209: suit slot 2, rank 9 (jack), part of the hand.
 */
package com.drateno.gunsandglory.widget;

/**
 * The hands the gambler's cards may show, one table per result.
 * Each card: (suit slot 0..3) << 8 | rank (0 = "2" .. 12 = ace), plus IMPORTANT for the cards that make the hand.
 */
public class GamblerResults {
	/**
	 * The flag bit sits above the two suit bits, so it never collides with a suit or a rank.
	 */
	private static final int I = 0x1000;
	private static final int S0 = 0x000;
	private static final int S1 = 0x100;
	private static final int S2 = 0x200;
	private static final int S3 = 0x300;

	public static int[][] LOST = {
		{ S0 | 0, S1 | 3, S2 | 5, S3 | 8, S0 | 10 },
		{ S1 | 1, S0 | 4, S3 | 6, S2 | 9, S1 | 11 } };
	/**
	 * Only the ace, rank 12, is marked.
	 */
	public static int[][] HIGH_CARD = {
		{ S1 | 2, S2 | 5, I | S0 | 12, S3 | 7, S0 | 9 },
		{ S2 | 1, I | S3 | 12, S1 | 4, S0 | 6, S2 | 10 } };
	public static int[][] ONE_PAIR = {
		{ I | S0 | 7, S2 | 2, I | S1 | 7, S3 | 4, S0 | 11 },
		{ S3 | 0, I | S2 | 12, S1 | 5, I | S0 | 12, S2 | 9 } };
	public static int[][] TWO_PAIR = {
		{ I | S0 | 3, I | S1 | 3, S0 | 6, I | S2 | 9, I | S3 | 9 },
		{ I | S2 | 10, S1 | 1, I | S3 | 10, I | S0 | 5, I | S1 | 5 } };
	public static int[][] THREE_OF_A_KIND = {
		{ I | S0 | 10, S3 | 2, I | S1 | 10, S0 | 5, I | S2 | 10 },
		{ S1 | 8, I | S0 | 6, I | S2 | 6, I | S3 | 6, S0 | 0 } };
	public static int[][] FULL_HOUSE = {
		{ I | S0 | 4, I | S1 | 4, I | S2 | 4, I | S3 | 11, I | S0 | 11 },
		{ I | S1 | 9, I | S2 | 9, I | S0 | 1, I | S3 | 1, I | S2 | 1 } };
	public static int[][] FOUR_OF_A_KIND = {
		{ I | S0 | 8, I | S1 | 8, S0 | 1, I | S2 | 8, I | S3 | 8 },
		{ S2 | 11, I | S0 | 12, I | S1 | 12, I | S2 | 12, I | S3 | 12 } };
	public static int[][] FLUSH = {
		{ I | S2 | 1, I | S2 | 4, I | S2 | 6, I | S2 | 9, I | S2 | 11 },
		{ I | S0 | 0, I | S0 | 3, I | S0 | 7, I | S0 | 8, I | S0 | 12 } };
	/**
	 * Ranks 8 to 12, ten to ace, all in one suit.
	 */
	public static int[][] ROYAL_FLUSH = {
		{ I | S0 | 8, I | S0 | 9, I | S0 | 10, I | S0 | 11, I | S0 | 12 },
		{ I | S3 | 8, I | S3 | 9, I | S3 | 10, I | S3 | 11, I | S3 | 12 } };
	/**
	 * Five consecutive ranks in mixed suits, for example 3 to 7, which is five to nine.
	 */
	public static int[][] STRAIGHT = {
		{ I | S0 | 3, I | S2 | 4, I | S1 | 5, I | S3 | 6, I | S0 | 7 },
		{ I | S1 | 6, I | S3 | 7, I | S0 | 8, I | S2 | 9, I | S1 | 10 } };
}
