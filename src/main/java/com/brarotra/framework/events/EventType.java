/*
 * The kinds of event that listeners subscribe to and that are posted through the event dispatcher.
 */
package com.brarotra.framework.events;

public enum EventType
{
	AttachRagdoll,
	AttachStick,
	Bomb,
	BombLarge,
	Button,
	Captured,
	Catched,
	Collide,
	DoubleTap,
	GraphicsCreated,
	GraphicsResized,
	LevelDown,
	LevelFailed,
	LevelFinished,
	LevelUp,
	LoadLevel,
	MainMenu,
	PressSwitch,
	RagdollDied,
	Restart,
	SelectLevel,
	SensorContact,
	SingleTap,
	SoundOn,
	SoundOff,
	StartExplode,
	Tick
}
