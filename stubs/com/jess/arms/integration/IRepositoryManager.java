// Stand-in for MVPArms' repository manager (com.jess.arms); the app's models call none of it.
package com.jess.arms.integration;

public interface IRepositoryManager {
}
