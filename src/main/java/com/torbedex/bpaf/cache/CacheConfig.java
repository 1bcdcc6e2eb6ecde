/*
 * Holds three on/off switches in a bean named cacheConfig; FixEhCacheManager and
 * MethodEhCacheManager read two of them once, when each class loads.
 */
package com.torbedex.bpaf.cache;

public class CacheConfig {

    private boolean fixEhCacheStop = false;

    private boolean instantEhCacheStop = false;
    
    /**
     * Defaults to true, so the method cache starts stopped unless the bean sets this to false.
     */
    private boolean methodEhCacheStop = true;

	public boolean isFixEhCacheStop() {
		return fixEhCacheStop;
	}

	public void setFixEhCacheStop(boolean fixEhCacheStop) {
		this.fixEhCacheStop = fixEhCacheStop;
	}

	public boolean isInstantEhCacheStop() {
		return instantEhCacheStop;
	}

	public void setInstantEhCacheStop(boolean instantEhCacheStop) {
		this.instantEhCacheStop = instantEhCacheStop;
	}

	public boolean isMethodEhCacheStop() {
		return methodEhCacheStop;
	}

	public void setMethodEhCacheStop(boolean methodEhCacheStop) {
		this.methodEhCacheStop = methodEhCacheStop;
	}
	
}
