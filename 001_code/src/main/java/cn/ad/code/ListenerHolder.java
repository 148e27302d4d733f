/*
 * An EventRecorder implementation that declares no members of its own.
 */
package cn.ad.code;

public class ListenerHolder implements EventRecorder {
}
