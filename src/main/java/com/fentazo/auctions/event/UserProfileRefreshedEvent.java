package com.fentazo.auctions.event;

/**
 * Posted by UserController once the user's profile has been read again.
 */
public class UserProfileRefreshedEvent {
}
