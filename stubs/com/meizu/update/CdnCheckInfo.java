/*
 * Stand-in for the update SDK's CDN check result.
 */
package com.meizu.update;

public class CdnCheckInfo {
}
