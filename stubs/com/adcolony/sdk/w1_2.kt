// Stand-in for AdColony's event listener.
package com.adcolony.sdk

interface w1_2
