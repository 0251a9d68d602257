package app.data.config

/**
 * Created by Koin for each SearchViewModel (its `schedulerProvider`); no caller reads a member of it yet.
 */
class ConfigStore
