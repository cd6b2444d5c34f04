package com.braneNix.model;

/** An entry of the ad list that AdController fetches. */
public class AdInfoBase {
}
