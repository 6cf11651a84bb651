package io.dcloud.adnative.model;

/**
 * One loaded draw (full-screen vertical video) info-flow ad, as IShowDrawInfoFlowListener gets it.
 */
public interface IDrawInfoFlowAD {
}
